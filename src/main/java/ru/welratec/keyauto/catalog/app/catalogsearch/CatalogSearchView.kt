/*
 * Shows a searchable, pageable list of cars for a set of selected filters and connects it to an
 * MVI feature. Search-field text, pull-to-refresh, reaching the end of the list and item clicks
 * are turned into UiEvents through sendUiEvent. Each ViewModel arrives through viewModelConsumer,
 * and a model watcher then updates the query field, the list and the loader. dataUpdatedAt
 * survives saved state, so the list is reset and scrolled to the top only when the data's
 * timestamp changes.
 */
package ru.welratec.keyauto.catalog.app.catalogsearch

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogsearch.di.catalogSearchDiModule
import ru.welratec.keyauto.catalog.app.catalogsearch.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogsearch.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogsearch.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogSearchBinding
import ru.welratec.keyauto.catalog.ui.adapters.CatalogSearchAdapter
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.OverlapItemDecorator
import ru.welratec.keyauto.core.ext.argument
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.showSoftKeyboard
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.views.EndlessRecyclerViewScrollListener

class CatalogSearchView : DiFragment<CatalogViewCatalogSearchBinding, ViewModel, UiEvent, CatalogSearchFeature.News>() {

    @Parcelize
    class Param(val selectedFilters: SelectedFilters) : Parcelable

    companion object {
        private const val DATA_UPDATED_AT_BUNDLE = "DATA_UPDATED_AT_BUNDLE"
    }

    private var param: Param by argument("param")
    /**
     * Timestamp of the last list given to the adapter, or null if there is none yet; compared with
     * ViewModel.dataUpdatedAt to tell fresh data from an update of the same data.
     */
    private var dataUpdatedAt: Long? = null

    override val inputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * The refresh spinner follows every model directly, while the watcher reacts only to the
     * fields that changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> {
        binding.swipe.isRefreshing = it.isPullToRefreshVisible
        viewModelWatcher.invoke(it)
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CatalogSearchAdapter(
            { sendUiEvent(UiEvent.CarClicked(it.id)) },
            { cellItem, filterItem -> },
            { },
        ) { car, photo ->
            sendUiEvent(UiEvent.CarClicked(car.id))
        }
    }

    /**
     * Starts already disposed, so the dispose calls in prepareUi and onDestroyView work before any
     * subscription exists.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // Done before super so that no text or focus callback reaches the binding once the view is
        // gone.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        // Opens the keyboard for whichever view holds focus, falling back to the search field when
        // nothing is focused.
        showSoftKeyboard(view?.findFocus() ?: binding.searchView)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.onSaveInstanceState(outState)
        // A Bundle cannot hold a nullable long, so null is written as -1 and read back as null in
        // onViewStateRestored.
        outState.putLong(DATA_UPDATED_AT_BUNDLE, dataUpdatedAt ?: -1L)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        adapter.onViewStateRestored(savedInstanceState)
        // With no saved state the current value is kept; a saved -1 becomes null.
        savedInstanceState?.getLong(DATA_UPDATED_AT_BUNDLE, -1)?.let { value ->
            dataUpdatedAt = if (value == -1L) null else value
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers += binding.recycler
        binding.ivToolbarLeftBtn.visible()
        binding.ivToolbarLeftBtn.bindClick { eventBus.post(BackPressedEvent()) }
        binding.swipe.setColorSchemeResources(
            R.color.primary_500,
            R.color.primary_500,
            R.color.primary_500,
        )
        binding.searchView.changeCloseBtn(R.drawable.delete_form)
        // Recycler
        binding.recycler.run {
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            manager.initialPrefetchItemCount = 15
            layoutManager = manager

            addItemDecoration(OverlapItemDecorator((-25).dpToPx()))

            // Clears earlier listeners so that a repeated prepareUi does not stack load-more
            // listeners that would each send LoadNextPage.
            clearOnScrollListeners()
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(manager) {
                override fun onLoadMore() {
                    sendUiEvent(UiEvent.LoadNextPage)
                }
            })
        }
        // Drops any earlier subscription before resubscribing, for the same reason.
        queryTextChangesDisposable.dispose()
        // Repeated events with the same text and submit flag are dropped, and skip(1) ignores the
        // value emitted on subscribe. Every change sends SearchTextChanging at once, and a submit
        // also clears focus. Typing "a", "ab", "abc" quickly gives one ExecuteSearch 500 ms after
        // "abc".
        queryTextChangesDisposable = binding.searchView.queryTextChangeEvents()
            .distinctUntilChanged { t1, t2 ->
                t1.isSubmitted == t2.isSubmitted && t1.queryText.toString() == t2.queryText.toString()
            }
            .skip(1)
            .doOnNext {
                sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))
                if (it.isSubmitted) {
                    binding.searchView.clearFocus()
                }
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext {
                // Submit events are dropped before debounce, so the last text change of a burst
                // always sends ExecuteSearch from here.
                if (!it.isSubmitted) {
                    sendUiEvent(UiEvent.ExecuteSearch)
                }
            }
            .subscribe()

        // Reopens the keyboard whenever the search field regains focus.
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showSoftKeyboard(requireView().findFocus())
            }
        }
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): CatalogViewCatalogSearchBinding {
        return CatalogViewCatalogSearchBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::searchText { text ->
            if (binding.searchView.query?.toString() != text) {
                binding.searchView.setQuery(text, false)
            }
        }
        (ViewModel::data or ViewModel::dataUpdatedAt) {
            // Saved item scroll positions are discarded only for new data; the same timestamp
            // keeps them.
            if (it.dataUpdatedAt != dataUpdatedAt) {
                adapter.resetScrollPositions()
            }
            // The timestamp is recorded inside the completion callback, so the check just below
            // still compares against the previous value and scrolls to the top only for new data.
            adapter.setItems(it.data) {
                if (it.dataUpdatedAt != dataUpdatedAt) {
                    binding.recycler.scrollToPosition(0)
                }
                dataUpdatedAt = it.dataUpdatedAt
            }
            // The adapter is attached on the first data update rather than in prepareUi, so the
            // list stays empty until a model arrives.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible { visible ->
            binding.clProgress.toggleVisibility(visible)
        }
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        // The module is built from the parent router and the filters passed in as the fragment
        // argument.
        return catalogSearchDiModule(tryTyGetParentRouter(), param)
    }

    override fun processNews(news: CatalogSearchFeature.News) {
        when (news) {
            is CatalogSearchFeature.News.Base -> processBaseNews(news.news)
            // DataSetChanged needs no action in this view.
            CatalogSearchFeature.News.DataSetChanged -> Unit
        }
    }

}
