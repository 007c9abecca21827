/*
 * A full-screen bottom-sheet dialog that shows a searchable list of cities to pick from, built on
 * an MVI setup. User actions leave through sendUiEvent as UiEvent values, and ViewModel states
 * come back through viewModelConsumer into the model watcher, which updates the search field, the
 * list and the loader. Param is read from the fragment arguments; it decides whether the apply and
 * reset buttons show and goes into the DI module together with the parent router. prepareUi builds
 * the list and the search pipeline, and onDestroyView disposes that pipeline and removes the focus
 * listener.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.citydealershipfilter.di.cityFilterDiModule
import ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCityDealershipsFilterBinding
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemDelegate
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.CheckboxItemDelegate
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.core.ext.BundleExtractorDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.showSoftKeyboard
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn

class CityDealershipFilterView : DiBottomSheetDialogFragment<
    CatalogViewCityDealershipsFilterBinding,
    ViewModel,
    UiEvent,
    CityDealershipFilterFeature.News
    >() {

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // This check only rejects a non-null value of another type; a null value still reaches the
        // cast below, which needs a non-null Param, so the argument must always be present.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    // The factory is called with the fragment's lifecycle in provideBindings, so each Bindings
    // instance is tied to that lifecycle.
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    // The keyboard does not resize the dialog, because the sheet already fills the screen.
    override val inputMode: Int? = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    // Each state goes to the watcher built in provideModelWatcher, which runs only the blocks
    // whose field changed since the last state.
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher.invoke(it) }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // A checkbox click sends the city's name, not its position, to the feature.
            delegate { CheckboxItemDelegate { sendUiEvent(UiEvent.CityClicked(it.name)) } }
            delegate { EmptyCardDelegate() }
        }
    }

    // It starts out disposed, so the dispose calls in prepareUi and onDestroyView do nothing
    // before the first subscription.
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) = with(binding) {
        super.prepareUi(savedInstanceState)
        // The sheet opens expanded and skips the collapsed state, so dragging it down goes
        // straight from expanded to hidden.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isFitToContents = false
        bottomSheetBehavior.skipCollapsed = true
        // The root is sized to the whole display in pixels, which lets the sheet cover the full
        // screen.
        root.layoutParams = ViewGroup.LayoutParams(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        recyclers.add(recycler)
        searchView.changeCloseBtn(R.drawable.delete_form)
        recycler.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
                .apply { initialPrefetchItemCount = 15 }
            addItemDecoration(
                HorizontalDividerItemDecoration
                    .Builder(requireContext())
                    .colorResId(R.color.secondary_200)
                    .showLastDivider()
                    .visibilityProvider { position, parent ->
                        val holder = parent.findViewHolderForAdapterPosition(position)
                        // Dividers show only under FilterListItemDelegate holders; a position with
                        // no bound holder gets no divider.
                        holder is FilterListItemDelegate.ViewHolder
                    }
                    .margin(20.dpToPx(), 19.dpToPx())
                    .size(1)
                    .build()
            )
            // This decoration reserves space below the last item for the action bar; see
            // CityFilterItemsDecorator.
            addItemDecoration(CityFilterItemsDecorator())
        }

        // This drops any earlier subscription so that a repeated prepareUi does not leave two
        // pipelines running.
        queryTextChangesDisposable.dispose()
        // Skip(1) drops the event RxBinding emits with the current query on subscribe, so only
        // user edits reach the feature. Every distinct change is sent at once, but a search runs
        // only once typing pauses for 500 ms. Submits are dropped before the pause is timed.
        queryTextChangesDisposable = searchView
            .queryTextChangeEvents()
            .distinctUntilChanged { curr, prev ->
                curr.isSubmitted == prev.isSubmitted &&
                    curr.queryText.toString() == prev.queryText.toString()
            }
            .skip(1)
            .doOnNext {
                // Example: typing "Mo" and then "Mos" within 500 ms sends two SearchTextChanging
                // events but only one ExecuteSearch, once typing pauses.
                sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))
                // On submit, clearing the focus hides the keyboard; the submit event then stops at
                // the filter below.
                if (it.isSubmitted) binding.searchView.clearFocus()
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext { if (!it.isSubmitted) sendUiEvent(UiEvent.ExecuteSearch) }
            .subscribe()

        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Each time the search view gains focus, the keyboard is shown for the view that
                // holds focus.
                showSoftKeyboard(requireView().findFocus())
            }
        }
        // In single-select mode both buttons stay hidden, and a city click is the only action.
        apply.toggleVisibility(param.isMultiSelectMode)
        reset.toggleVisibility(param.isMultiSelectMode)
        apply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
        reset.bindClick { sendUiEvent(UiEvent.ClearClicked) }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?):
        CatalogViewCityDealershipsFilterBinding {
        return CatalogViewCityDealershipsFilterBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        // Equal text is skipped so the field is not rewritten while the user types, because
        // setQuery would push a new change event into the search pipeline.
        ViewModel::searchText { if (binding.searchView.query?.toString() != it) binding.searchView.setQuery(it, false) }
        ViewModel::data {
            adapter.items = it
            // The adapter is attached only with the first data; later states just replace its
            // items.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
        ViewModel::isLoaderVisible { binding.clProgress.toggleVisibility(it) }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    // tryTyGetParentRouter is passed as it stands, together with the same Param that drives the
    // UI.
    override fun provideDiModule(): DI.Module = cityFilterDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: CityDealershipFilterFeature.News) {
        when (news) {
            is CityDealershipFilterFeature.News.Base -> processBaseNews(news.news)
            // DataSetChanged needs no action here, because list updates arrive through
            // ViewModel::data.
            CityDealershipFilterFeature.News.DataSetChanged -> Unit
        }
    }

    // Param is Parcelable so that it can be stored in the fragment arguments and restored with
    // them.
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val isMultiSelectMode: Boolean,
    ) : Parcelable

    inner class CityFilterItemsDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Only the last item gets a bottom offset equal to the action bar's measured height,
            // so it can scroll clear of the buttons. For example, a 120 px bar gives the last row
            // 120 px of space below it. Before the bar is measured, the offset is 0.
            outRect.bottom = if (position == parent.adapter!!.itemCount - 1) {
                binding.actionsBackground.measuredHeight
            } else {
                0
            }
        }
    }
}
