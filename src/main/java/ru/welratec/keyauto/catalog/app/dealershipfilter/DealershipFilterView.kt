/*
 * A fragment screen that shows a searchable, pull-to-refresh list of selectable items. It turns
 * clicks, checkbox toggles and search typing into UiEvent values for the MVI layer, and draws each
 * ViewModel it receives through a model watcher. The adapter and the search subscription are
 * fields shared between setup and teardown. prepareUi opens the search subscription, and
 * onDestroyView must dispose it before the view goes away. Bindings come from a Kodein factory
 * keyed by the fragment lifecycle, and the DI module gets the Param read from the arguments.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.jakewharton.rxbinding3.appcompat.SearchViewQueryTextEvent
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature.News
import ru.welratec.keyauto.catalog.app.dealershipfilter.di.dealershipFilterDiModule
import ru.welratec.keyauto.catalog.app.dealershipfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.dealershipfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.dealershipfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewDealershipFilterBinding
import ru.welratec.keyauto.catalog.ui.delegates.FilterSelectableItemDelegate
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.common.data.models.classes.FilterDealershipModel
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
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn

class DealershipFilterView : DiFragment<CatalogViewDealershipFilterBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    // Reads the screen parameter from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        // A missing key passes this check, but a value of any other type fails here with a
        // ClassCastException that names the key.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }
    /**
     * This is a factory from the Kodein container, resolved with this fragment as context. It is
     * only called in provideBindings, so each Bindings instance is tied to the lifecycle passed
     * there.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * The refresh spinner is set directly on every emission. All other rendering goes through the
     * watcher, which runs only the blocks whose watched property changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> {
        binding.swipe.isRefreshing = it.isPullToRefreshVisible
        viewModelWatcher(it)
    }

    /**
     * The adapter is created on first use on the main thread with no locking. It is a fragment
     * field, so it outlives a recreated view and keeps its items.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // Toggling a row sends that row's tag together with its new checked state.
            delegate { FilterSelectableItemDelegate { diffItem, isChecked -> sendUiEvent(UiEvent.DealershipSelectionChanged(diffItem.tag, isChecked)) } }
            delegate { EmptyCardDelegate() }
        }
    }

    /**
     * It starts out already disposed, so the dispose calls below do nothing before the first
     * subscription.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {
        // The search stream is cut before super tears down the view, so debounced events cannot
        // reach a destroyed binding.
        queryTextChangesDisposable.dispose()
        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        recyclers.add(binding.recycler)

        binding.tvToolbarTitle.text = strings[ru.welratec.keyauto.common.R.string.dealership]
        binding.ivToolbarLeftBtn.visible()
        binding.ivToolbarLeftBtn.bindClick { sendUiEvent(UiEvent.CloseClicked) }
        binding.ivToolbarRightBtnClear.bindClick { sendUiEvent(UiEvent.ClearFiltersClicked) }
        binding.swipe.apply {
            setColorSchemeResources(R.color.primary_500, R.color.primary_500, R.color.primary_500)
        }
        binding.searchView.apply {
            changeCloseBtn(R.drawable.delete_form)
        }
        binding.recycler.apply {
            // With no animator, replacing the list redraws rows at once and plays no change
            // animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                .apply { initialPrefetchItemCount = 15 }
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(R.color.secondary_200)
                    .showLastDivider()
                    .visibilityProvider { position, recyclerView ->
                        val holder = recyclerView.findViewHolderForAdapterPosition(position)
                        // The provider returns true to hide a divider. Rows of
                        // FilterSelectableItemDelegate get a divider, while other rows, such as
                        // the empty card, and positions with no holder found get none.
                        holder !is FilterSelectableItemDelegate.ViewHolder
                    }
                    .margin(dpToPx(20), dpToPx(19))
                    .size(1)
                    .build()
            )
        }
        // This drops any earlier subscription in case prepareUi runs again for the same fragment.
        queryTextChangesDisposable.dispose()
        // RxBinding emits the current query on subscribe, and skip(1) drops it. Text is compared
        // as a String because queryText is a CharSequence. Every change sends SearchTextChanging
        // at once, while ExecuteSearch is sent only once input has been quiet for 500 ms. Submits
        // are dropped before the quiet time is timed.
        queryTextChangesDisposable = binding.searchView.queryTextChangeEvents()
            .distinctUntilChanged { t1: SearchViewQueryTextEvent, t2: SearchViewQueryTextEvent ->
                t1.isSubmitted == t2.isSubmitted &&
                    t1.queryText.toString() == t2.queryText.toString()
            }
            .skip(1)
            .doOnNext {
                sendUiEvent(UiEvent.SearchTextChanging(it.queryText.toString()))
                if (it.isSubmitted) {
                    // A submit only takes focus off the field. No search is sent for the submit
                    // itself, since the filter below removes it.
                    binding.searchView.clearFocus()
                }
            }
            .filter { !it.isSubmitted }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext { if (!it.isSubmitted) sendUiEvent(UiEvent.ExecuteSearch) }
            .subscribe()
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // When the search field gains focus, the keyboard is opened for whichever view
                // holds focus inside this fragment's view.
                showSoftKeyboard(requireView().findFocus())
            }
        }
        // Pull-to-refresh only sends an event. The spinner is switched off again by
        // isPullToRefreshVisible in the next ViewModel.
        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
        binding.btnApply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
    }

    override fun onBackPressed(): Boolean {
        // Back press is handled like the close button and is always consumed by returning true, so
        // what happens next is left to the event handler.
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) = CatalogViewDealershipFilterBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        (ViewModel::searchText) {
            // setQuery is skipped when the field already shows this text, so the cursor and
            // pending input are not reset. When it does run, false means it does not submit.
            if (binding.searchView.query?.toString() != it) {
                binding.searchView.setQuery(it, false)
            }
        }
        (ViewModel::data) { models ->
            adapter.items = models
            // The adapter is attached only when the recycler has none, which is on the first data
            // after a new view. swapAdapter with true also recycles any existing views.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        (ViewModel::isBtnClearVisible) {
            // The clear button appears only when the state says it should.
            binding.ivToolbarRightBtnClear.toggleVisibility(it)
        }
    }

    /**
     * Bindings are built for this fragment's lifecycle.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * The module receives the parent router result and the Param read from the arguments.
     */
    override fun provideDiModule() = dealershipFilterDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param
    )

    /**
     * There is only one News kind, and it is handed to the base fragment's handling.
     */
    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    /**
     * Param is Parcelable so it can be stored in the arguments Bundle under the key "param" that
     * the delegate above reads.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
        val city: FilterCityModel,
        val dealerships: List<FilterDealershipModel>
    ) : Parcelable
}
