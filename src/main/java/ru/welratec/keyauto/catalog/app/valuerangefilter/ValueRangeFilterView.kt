/*
 * A bottom sheet that lets the user pick one string from a list with a number picker, starting at
 * a given index. Its input is a parcelable Param read lazily from the fragment arguments, and the
 * same Param is passed with the parent router into the DI module. Each picker change goes to the
 * feature as a ValueChanged event carrying the new index. Feature news is handed to the base news
 * handling, and the model watcher registers no callbacks, so model updates change nothing on
 * screen.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature.News
import ru.welratec.keyauto.catalog.app.valuerangefilter.di.valueRangeFilterDiModule
import ru.welratec.keyauto.catalog.app.valuerangefilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.valuerangefilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.valuerangefilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewValueRangeFilterBinding
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx

class ValueRangeFilterView :
    DiBottomSheetDialogFragment<
            ViewValueRangeFilterBinding,
            ViewModel,
            UiEvent,
            News>() {

//region ARGUMENTS
    // Reads the Param from the fragment arguments; missing or mistyped values fail fast
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = ARG_PARAM
        val result = thisRef.arguments?.get(key)
        // Only a present value of another type is rejected here; a missing value passes this check
        // and fails at the non-null cast below.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }
//endregion



//region DI
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
//endregion



//region INIT VIEW
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewValueRangeFilterBinding {
        return ViewValueRangeFilterBinding.inflate(inflater, container, false)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.numberPicker.apply {
            wrapSelectorWheel = false
            minValue = 0
            // The picker works on indexes, so four values give the range 0 to 3 and the strings
            // are shown through displayedValues.
            maxValue = param.values.size - 1
            displayedValues = param.values.toTypedArray()
            // The range is set before the value, so the picker keeps the starting index within it.
            value = param.initIndex
            // newVal is an index into param.values, not the shown text.
            setOnValueChangedListener { _, _, newVal ->
                sendUiEvent(UiEvent.ValueChanged(newVal))
            }
        }

        // The divider height setter only exists from Android 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.numberPicker.selectionDividerHeight = dpToPx(1)
        }
    }
//endregion



//region MVI
    override fun provideBindings(): Bindings =
        bindingFactory(lifecycle)

    /**
     * Reading param here needs the arguments bundle to be set before the DI module is built.
     */
    override fun provideDiModule() =
        valueRangeFilterDiModule(
            parentCoordinatorRouter = tryTyGetParentRouter(),
            param = param
        )

    override fun processNews(news: News) =
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().build()
//endregion



    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val values: List<String>,
        val initIndex: Int
    ): Parcelable



    companion object {
//region ARGUMENTS
        private const val ARG_PARAM = "param"
//endregion
    }
}
