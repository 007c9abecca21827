/*
 * Shows a catalog list of cars with a horizontal strip of sort and filter buttons, a toolbar
 * search field and pull-to-refresh, and turns each user action into a UiEvent for the MVI feature.
 * State arrives as a ViewModel through viewModelConsumer, which sets the refresh spinner and then
 * passes the model to a ModelWatcher that updates only the views whose watched fields changed. The
 * last seen dataUpdatedAt is kept across recreation in the saved-state bundle and compared with
 * each new model to decide whether the list must jump back to the top. The search subscription is
 * created in prepareToolbar, disposed before every resubscription and again in onDestroyView.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogcars.di.catalogCarsDiModule
import ru.welratec.keyauto.catalog.app.catalogcars.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogcars.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogcars.mvi.ViewModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogCarsBinding
import ru.welratec.keyauto.catalog.ui.adapters.CatalogCarsAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.Filter2Delegate
import ru.welratec.keyauto.catalog.ui.delegates.SortBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.ext.clickWithDebounce
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.fonts
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.views.EndlessRecyclerViewScrollListener
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

/**
 * Fragment for the car catalog listing; it also answers the back button by sending an event and
 * not by popping itself.
 */
class CatalogCarsView :
    BaseFragment<CatalogViewCatalogCarsBinding, ViewModel, UiEvent, CatalogCarsFeature.News>(),
    BackButtonListener {

    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val filters: FiltersModel
    ) : Parcelable

    companion object {
        /**
         * Bundle key for dataUpdatedAt; a null value is written as -1 because a Bundle long cannot
         * be null.
         */
        private const val DATA_UPDATED_AT_BUNDLE = "DATA_UPDATED_AT_BUNDLE"
    }

    /** Property holding value of data updated at */
    private var dataUpdatedAt: Long? = null

    /** Screen parameter taken from the fragment arguments */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A present value of any type other than Param is rejected here with an explicit message
        // before the cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /** Factory for bindings */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /** Interface with analytics events */
    private val analyticManager: AnalyticsManager by kodein.on(context = this).instance()

    /**
     * The spinner is set on every model, outside the watcher, so the indicator always matches the
     * latest state even when no watched field changed.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        binding.swipe.isRefreshing = it.isPullToRefreshVisible
        viewModelWatcher.invoke(it)
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // Adapters
    // /////////////////////////////////////////////////////////////////////////////////////////

    /** Adapter for cars list */
    private val carsAdapter: CatalogCarsAdapter by lazy(NONE) {
        // Both callbacks track the same analytics event and send CarClicked with the item id; the
        // second one ignores its extra argument.
        CatalogCarsAdapter(
            {
                analyticManager.trackCatalogCarDetails()
                sendUiEvent(UiEvent.CarClicked(it.id))
            },
            { item, _ ->
                analyticManager.trackCatalogCarDetails()
                sendUiEvent(UiEvent.CarClicked(item.id))
            }
        )
    }

    /** Adapter for horizontal filters list */
    private val filtersAdapter: BaseDelegateAdapter by lazy(NONE) {
        // Sort button, toggle filters and the full filters button each map to their own UiEvent;
        // only the filters button also tracks analytics.
        BaseDelegateAdapter.create {
            delegate { SortBtnDelegate { sendUiEvent(UiEvent.SortClicked) } }
            delegate { FilterToggleDelegate { sendUiEvent(UiEvent.HorizontalFilterClicked(it)) } }
            delegate {
                Filter2Delegate {
                    analyticManager.trackCatalogFilterButtonFromListing()
                    sendUiEvent(UiEvent.FiltersBtnClicked)
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // Disposables
    // /////////////////////////////////////////////////////////////////////////////////////////

    /** Subscription to search query changes */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    /**
     * Held so its focus listener can be removed in onDestroyView.
     */
    private var searchView: SearchView? = null

    // /////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    // /////////////////////////////////////////////////////////////////////////////////////////

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the cars adapter write its own state into the same bundle as the fragment.
        carsAdapter.onSaveInstanceState(outState)

        with(outState) {
            // Example: null is stored as -1, and onViewStateRestored turns -1 back into null
            // through takeIf.
            putLong(DATA_UPDATED_AT_BUNDLE, dataUpdatedAt ?: -1)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its saved state first, then dataUpdatedAt is restored, and only then
        // does the base class run.
        carsAdapter.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // A missing key also yields the -1 default and so becomes null.
            dataUpdatedAt = savedInstanceState.getLong(DATA_UPDATED_AT_BUNDLE, -1)
                .takeIf { it != -1L }
        }

        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnClearFilters.clickWithDebounce {
            sendUiEvent(UiEvent.ClearFiltersClicked)
        }

        // Registers both lists with the recyclers collection held by BaseFragment.
        recyclers.add(binding.recyclerCars)
        recyclers.add(binding.recyclerFilters)

        binding.swipe.setColorSchemeResources(DesignR.color.button_secondary)

        binding.recyclerCars.apply {
            // No item animator and a fixed size, so replacing the list does not run change
            // animations or trigger relayout of the RecyclerView itself.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(5)
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
                initialPrefetchItemCount = 5
            }

            // Clearing first keeps a repeated prepareUi from stacking endless-scroll listeners
            // that would each send LoadNextPage.
            clearOnScrollListeners()
            addOnScrollListener(
                object : EndlessRecyclerViewScrollListener(
                    layoutManager as LinearLayoutManager
                ) {
                    // Called by the endless-scroll listener; each call asks the feature for the
                    // next page.
                    override fun onLoadMore() {
                        sendUiEvent(UiEvent.LoadNextPage)
                    }
                }
            )
            addItemDecoration(CatalogCarsItemDecorator())
        }

        binding.recyclerFilters.apply {
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(5)
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
                initialPrefetchItemCount = 5
            }

            addItemDecoration(FiltersItemDecorator())
        }

        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    /**
     * Returns a builder block; the search view setup and subscription inside it run every time the
     * toolbar is built.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        visibility = true
        isSearchable = true
        title = strings[CommonR.string.car_catalog]

        navigationItem = NavigationItem(DesignR.drawable.ic_arrow_left) {
            sendUiEvent(UiEvent.BackBtnClicked)
        }

        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_call,
                DesignR.drawable.ic_call,
                null
            ) { sendUiEvent(UiEvent.CallClicked) }
        )

        searchView = binding.customSearchView

        val searchPlate: EditText =
            binding.customSearchView.findViewById(com.google.maps.android.R.id.search_src_text)

        searchPlate.hint = strings[CommonR.string.search_carbrand_or_model]
        searchPlate.setTypeface(fonts[DesignR.font.nunitosans_regular])
        searchPlate.setHintTextColor(colors[DesignR.color.text_gray4])
        searchPlate.setTextColor(colors[DesignR.color.text_white])

        // drop the previous subscription before subscribing again
        queryTextChangesDisposable.dispose()

        queryTextChangesDisposable = binding.customSearchView
            .queryTextChangeEvents()
            .distinctUntilChanged { previous, new ->
                previous.isSubmitted == new.isSubmitted &&
                        previous.queryText.toString() == new.queryText.toString()
            }
            .skip(1)
            .doOnNext {
                // Every distinct query change is reported at once so the feature always holds the
                // current text, whether or not a search runs. The first emission is skipped
                // because RxBinding emits the current query on subscribe, so a resubscription does
                // not resend unchanged text. Text is compared as strings together with the
                // submitted flag, so a submit of the same text still counts as a new event.
                sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))

                if (it.isSubmitted) {
                    // On submit the field loses focus; the submitted event itself is then filtered
                    // out and never starts ExecuteSearch.
                    binding.customSearchView.clearFocus()
                }
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext {
                // Reached only after 500 ms without further typing. Example: typing b, m, w
                // quickly sends three SearchTextChanging events but a single ExecuteSearch.
                if (!it.isSubmitted) {
                    sendUiEvent(UiEvent.ExecuteSearch)
                }
            }
            .subscribe()
    }

    /**
     * Inflates without attaching; the fragment machinery adds the root view itself.
     */
    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CatalogViewCatalogCarsBinding =
        CatalogViewCatalogCarsBinding.inflate(inflater, container, false)

    /**
     * The first block fires when either the car list or its timestamp changes, so appended pages
     * and full reloads share one path.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        (ViewModel::cars or ViewModel::dataUpdatedAt) {
            // A new timestamp means fresh data rather than another page, so saved scroll positions
            // inside the adapter are dropped.
            if (it.dataUpdatedAt != dataUpdatedAt) {
                carsAdapter.resetScrollPositions()
            }

            // The callback runs after the items are applied, and dataUpdatedAt is only updated
            // there, so both comparisons see the old value. Example: stored 100, model 200: reset,
            // set items, scroll to 0, store 200; a later page with timestamp 200 keeps the scroll
            // position.
            carsAdapter.setItems(it.cars) {
                if (it.dataUpdatedAt != dataUpdatedAt) {
                    binding.recyclerCars.scrollToPosition(0)
                }

                dataUpdatedAt = it.dataUpdatedAt
            }

            // The adapter is attached only once data exists, so the list never shows an empty
            // adapter first.
            if (binding.recyclerCars.adapter == null) {
                binding.recyclerCars.swapAdapter(carsAdapter, true)
            }
        }

        ViewModel::filters {
            filtersAdapter.setItems(it)

            // Same lazy attachment as the cars list.
            if (binding.recyclerFilters.adapter == null) {
                binding.recyclerFilters.swapAdapter(filtersAdapter, true)
            }
        }

        // The clear-filters button is shown only while the model reports a selected filter.
        ViewModel::isAnyFilterSelected { isAnyFilterSelected ->
            binding.btnClearFilters.toggleVisibility(isAnyFilterSelected)
        }

        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The screen's DI module is built from the parent router and the Param taken from the
     * arguments.
     */
    override fun provideDiModule(): DI.Module = catalogCarsDiModule(tryTyGetParentRouter(), param)

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.BackBtnClicked)

        // Always reports the back press as handled; what happens next is decided by the feature
        // after BackBtnClicked.
        return true
    }

    override fun onDestroyView() {
        // Stops the search stream before the binding's views go away, since its callbacks touch
        // binding.
        queryTextChangesDisposable.dispose()
        searchView?.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    /**
     * Only base news exist; they are delegated to the BaseFragment handler.
     */
    override fun processNews(news: CatalogCarsFeature.News) {
        when (news) {
            is CatalogCarsFeature.News.Base -> processBaseNews(news.news)
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////
    // Item decorators
    // /////////////////////////////////////////////////////////////////////////////////////////

    private class FiltersItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)

            outRect.left = when {
                // Left spacing depends on the holder type: 12 dp before the sort button, 8 dp
                // before each filter button, none for anything else.
                holder is SortBtnDelegate.ViewHolder -> 12.dpToPx()
                holder is Filter2Delegate.ViewHolder -> 8.dpToPx()
                holder is FilterToggleDelegate.ViewHolder -> 8.dpToPx()
                else -> 0
            }
        }
    }

    private class CatalogCarsItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)

            outRect.top = when {
                // The first car card gets 28 dp of top spacing and every later card 14 dp; non-car
                // holders get none.
                holder is CatalogDelegate.ViewHolder && position == 0 -> 28.dpToPx()
                holder is CatalogDelegate.ViewHolder -> 14.dpToPx()
                else -> 0
            }
        }
    }
}
