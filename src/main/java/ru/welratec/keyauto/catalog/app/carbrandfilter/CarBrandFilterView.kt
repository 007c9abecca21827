/*
 * Shows a bottom sheet with a list of car brands as checkbox or radio-button rows, and turns user
 * actions into UiEvents. Row taps send CarBrandClicked with the row's name, and the apply and
 * reset buttons send ApplyClicked and ClearFilters. The model watcher pushes ViewModel.data into
 * the delegate adapter. The DI module is built from the parent router and the Param taken from the
 * fragment arguments. News is unwrapped and passed to the base news handling.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.carbrandfilter.CarBrandFilterFeature.News
import ru.welratec.keyauto.catalog.app.carbrandfilter.di.carBrandFilterDiModule
import ru.welratec.keyauto.catalog.app.carbrandfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.carbrandfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.carbrandfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewCarBrandFilterBinding
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.CheckboxItemDelegate
import ru.welratec.keyauto.common.ui.delegates.RadiobuttonItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CarBrandFilterView() : DiBottomSheetDialogFragment<ViewCarBrandFilterBinding, ViewModel, UiEvent, News>() {

    // Reads the Param passed in the fragment arguments under the "param" key
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A value of another type fails here, while a missing value passes this check and then
        // fails at the non-null cast, so the argument must be set before param is first read.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * Resolved from kodein in this fragment's context; calling it with the fragment lifecycle in
     * provideBindings builds the Bindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built on first use with no locking, so it must only be touched from the main thread; both
     * row types report clicks by name only.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                CheckboxItemDelegate { sendUiEvent(UiEvent.CarBrandClicked(it.name)) }
            }
            delegate {
                RadiobuttonItemDelegate { sendUiEvent(UiEvent.CarBrandClicked(it.name)) }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Opening fully expanded and skipping the collapsed state means a downward drag dismisses
        // the sheet instead of stopping halfway.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.skipCollapsed = true

        recyclers.apply {
            add(binding.carBrandList)
        }

        binding.carBrandList.apply {
            // With no animator, replacing items to flip checked states redraws rows at once
            // instead of running change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(CarBrandFilterDecorator())
        }

        binding.apply.bindClick {
            sendUiEvent(UiEvent.ApplyClicked)
        }
        binding.reset.bindClick {
            sendUiEvent(UiEvent.ClearFilters)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCarBrandFilterBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only on the first data emission, so the list has no adapter
            // until data arrives; later emissions only replace items.
            if (binding.carBrandList.adapter == null) binding.carBrandList.swapAdapter(adapter, true)
        }
    }

    override fun provideBindings() = bindingsFactory.invoke(lifecycle)

    /**
     * Reading param here makes DI setup depend on the fragment arguments already holding a Param.
     */
    override fun provideDiModule() = carBrandFilterDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param
    )

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    // Adds horizontal padding to every list item
    inner class CarBrandFilterDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            parent.getChildAdapterPosition(view)
            // RecyclerView clears outRect before this call, so only the sides get 16 dp of padding
            // and the top and bottom stay 0.
            outRect.left = dpToPx(16)
            outRect.right = outRect.left
        }
    }

    /**
     * Parcelize generates the Parcelable code, so a Param can be stored in the arguments bundle
     * under "param".
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters
    ) : Parcelable
}
