/*
 * Shows a searchable, pull-to-refresh list of selectable car models for a catalog filter and turns
 * each user action into a UiEvent through sendUiEvent. State comes back as ViewModel objects:
 * viewModelConsumer sets the refresh spinner directly and hands each model to the watcher from
 * provideModelWatcher, which updates only the views whose watched field changed. Bindings come
 * from a DI factory given the fragment lifecycle. The DI module is built from the parent router
 * and the Param read from the arguments. The search subscription is created in prepareUi and
 * disposed in onDestroyView before the base class tears the view down.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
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
import ru.welratec.keyauto.catalog.app.carmodelfilter.di.carModelFilterDiModule
import ru.welratec.keyauto.catalog.app.carmodelfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.carmodelfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.carmodelfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCarModelFilterBinding
import ru.welratec.keyauto.catalog.ui.delegates.FilterSelectableItemDelegate
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.core.ext.BundleExtractorDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.showSoftKeyboard
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.common.R as commonR
import ru.welratec.keyauto.designsystem.R as designSystemR

/**
 * Type arguments fix the binding, view model, UI event and news types used by the base class.
 * BackButtonListener sends the system back press into the same event flow as the toolbar close
 * button.
 */
class CarModelFilterView :
    DiFragment<
            CatalogViewCarModelFilterBinding,
            ViewModel,
            UiEvent,
            CarModelFilterFeature.News
            >(),
    BackButtonListener {

    // Runs for every emitted ViewModel. The spinner is set on each call, while the other fields go
    // through viewModelWatcher, which runs only the blocks whose field differs from the previous
    // model.
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { vm ->
        binding.swipe.isRefreshing = vm.isPullToRefreshVisible
        viewModelWatcher.invoke(vm)
    }

    // Resolved from this fragment's DI context and invoked in provideBindings with the fragment
    // lifecycle, so the returned Bindings are tied to that lifecycle.
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    // Param passed in the fragment arguments under the "param" key
    private var param: CarModelFilterView.Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A non-null argument of another type fails here with a readable ClassCastException
        // message instead of a bare cast error.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    // Built on first use without locking, so it must only be touched from the main thread.
    // Selectable rows report the item tag and its new checked state, and a second delegate renders
    // empty cards.
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                FilterSelectableItemDelegate { item, isSelected ->
                    sendUiEvent(UiEvent.CarModelSelectionChanged(item.tag, isSelected))
                }
            }
            delegate { EmptyCardDelegate() }
        }
    }

    // Starts out disposed, so calling dispose before the first subscription does nothing.
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    // The search stream and focus listener are released before super so neither can reach the
    // binding after the view is gone.
    override fun onDestroyView() {
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)

        with(binding) {
            // Header
            tvToolbarTitle.text = strings[commonR.string.model]
            ivToolbarLeftBtn.visible()
            ivToolbarLeftBtn.bindClick { sendUiEvent(UiEvent.CloseClicked) }
            ivToolbarRightBtnClear.bindClick { sendUiEvent(UiEvent.ClearFiltersClicked) }

            // SwipeRefresh
            swipe.setColorSchemeResources(
                designSystemR.color.primary_500,
                designSystemR.color.primary_500,
                designSystemR.color.primary_500,
            )

            // Search
            searchView.changeCloseBtn(designSystemR.drawable.delete_form)

            // RV
            recycler.run {
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                setNestedScrollingEnabled(false)

                layoutManager = LinearLayoutManager(requireContext()).apply {
                    initialPrefetchItemCount = 15
                }

                // The provider returns true to hide a divider, so dividers appear only under rows
                // bound to a FilterSelectableItemDelegate.ViewHolder. A position with no holder
                // laid out gets null here and also gets no divider.
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(designSystemR.color.secondary_200)
                    .showLastDivider()
                    .visibilityProvider { position: Int, parent -> parent.findViewHolderForAdapterPosition(position) !is FilterSelectableItemDelegate.ViewHolder }
                    .margin(20.dpToPx(), 19.dpToPx())
                    .size(1)
                    .build()
                    .also(::addItemDecoration)
            }

            // Search SubscribeTo
            queryTextChangesDisposable.dispose()
            // Turns search input into events. The distinct filter drops repeats with the same text
            // and submit state, and skip(1) drops the value the view reports on subscribing. Every
            // change sends SearchTextChanging at once. ExecuteSearch is sent 500 ms after the last
            // change that was not a submit. Typing "a", "ab", "abc" quickly gives three
            // SearchTextChanging events and one ExecuteSearch.
            queryTextChangesDisposable = searchView
                .queryTextChangeEvents()
                .distinctUntilChanged { o, n -> (n.isSubmitted == o.isSubmitted) && (n.queryText.toString() == o.queryText.toString()) }
                .skip(1)
                .doOnNext { event ->
                    sendUiEvent(UiEvent.SearchTextChanging(event.queryText.toString()))
                    // A submitted query only drops focus. It is filtered out below, so it never
                    // reaches the debounce and never sends ExecuteSearch.
                    if (event.isSubmitted) binding.searchView.clearFocus()
                }
                .filter { !it.isSubmitted }
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOnMainThread()
                .doOnNext { event ->
                    if (!event.isSubmitted)
                        // ExecuteSearch carries no text, because the latest text has already gone
                        // out in SearchTextChanging.
                        sendUiEvent(UiEvent.ExecuteSearch)
                }
                .subscribe()

            // When the search field gains focus, the keyboard is shown for whichever view
            // currently holds focus.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) showSoftKeyboard(requireView().findFocus())
            }

            // PullToRefresh
            swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }

            // ButtonApply
            btnApply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
        }
    }

    // Returning true marks the back press as handled, so closing is left entirely to the feature's
    // response to CloseClicked.
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): CatalogViewCarModelFilterBinding {
        // Not attached to the container here, because the fragment adds the returned root view
        // itself.
        return CatalogViewCarModelFilterBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::searchText {
                // Skips text the field already shows, so echoing typed text back does not reset
                // it. Text set from the model, for example a clear to "", is reported by the
                // search stream like typed text. It sends SearchTextChanging("") and, after 500
                // ms, ExecuteSearch.
                if (binding.searchView.query?.toString() != it)
                    binding.searchView.setQuery(it, false)
            }
            ViewModel::data {
                // Items are replaced on every data change. The adapter is attached only while the
                // recycler has none, so the list has no adapter until the first data arrives.
                adapter.setItems(it)
                if (binding.recycler.adapter == null)
                    binding.recycler.swapAdapter(adapter, true)
            }
            ViewModel::isEmptyDatasetVisible {
                binding.llEmptyDataset.toggleVisibility(it)
            }
            ViewModel::isBtnClearVisible {
                binding.ivToolbarRightBtnClear.toggleVisibility(it)
            }
        }
    }

    // Passes this fragment's lifecycle into the DI factory.
    override fun provideBindings(): Bindings = bindingsFactory.invoke(lifecycle)

    // Reading param here requires the arguments to already hold a Param under "param" when the DI
    // module is built.
    override fun provideDiModule(): DI.Module = carModelFilterDiModule(tryTyGetParentRouter(), param)

    // The Base variant is unwrapped and its inner news is handled by processBaseNews.
    override fun processNews(news: CarModelFilterFeature.News) {
        when (news) {
            is CarModelFilterFeature.News.Base -> processBaseNews(news.news)
        }
    }

    // Parcelable so it can travel in the fragment arguments. It carries the request code, the
    // current filter selection, the chosen brand and the model list into the DI module.
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val carBrand: FilterCatalogModel,
        val carModels: List<FilterKeyModel>
    ) : Parcelable
}
