/*
 * Shows a bottom-sheet dialog where the user picks a car year on a wheel. Wheel selections, the
 * choose button and cancelling are sent as UiEvents, and the ViewModel's year list and selected
 * position come back through the model watcher to update the wheel. The DI module is built from
 * the parent router and the Param read from the fragment arguments, and the bindings factory gets
 * this fragment's lifecycle.
 */
package ru.welratec.keyauto.app.caryearpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import java.io.Serializable
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.caryearpicker.di.carYearPickerDiModule
import ru.welratec.keyauto.app.caryearpicker.mvi.Bindings
import ru.welratec.keyauto.app.caryearpicker.mvi.UiEvent
import ru.welratec.keyauto.app.caryearpicker.mvi.ViewModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.ViewCarYearPickerBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CarYearPickerView :
    DiBottomSheetDialogFragment<ViewCarYearPickerBinding, ViewModel, UiEvent, CarYearPickerFeature.News>() {

    // Reads the required Param from the fragment arguments under the "param" key
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // An argument of another type is rejected here; a missing argument passes this check but
        // then fails at the cast below, because Param is non-null.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate so that it applies when the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            yearWheel.apply {
                setAtmospheric(true)
                // The wheel reports an index into its data, not the year itself.
                setOnItemSelectedListener { _, _, position ->
                    sendUiEvent(UiEvent.YearChanged(position))
                }
            }
            btnChoose.bindClick {
                sendUiEvent(UiEvent.ChooseClicked)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendUiEvent(UiEvent.CancelInvoked)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewCarYearPickerBinding {
        return ViewCarYearPickerBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::yearData { year ->
                if (binding.yearWheel.data != year) {
                    binding.yearWheel.data = year
                }
            }
            ViewModel::selectedYearPosition { position ->
                if (binding.yearWheel.selectedItemPosition != position) {
                    binding.yearWheel.setSelectedItemPosition(position, false)
                }
            }
        }
    }

    override fun provideBindings(): Bindings {
        // The factory takes the lifecycle so the bindings are tied to this fragment.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return carYearPickerDiModule(
            router = tryTyGetParentRouter(),
            param = param,
        )
    }

    override fun processNews(news: CarYearPickerFeature.News) = when (news) {
        is CarYearPickerFeature.News.Base -> processBaseNews(news.news)
    }

    /**
     * Serializable so it can be stored in the arguments Bundle; selectedYear may be null.
     */
    class Param(
        val requestCode: String,
        val selectedYear: Int?,
    ) : Serializable
}
