/*
 * Shows a searchable list of car brands for a filter and lets the user pick brands, clear them or
 * apply the result. It reacts to a stream of ViewModel snapshots and sends user actions back as
 * UiEvents. The DI module is built from the parent router and the Param argument, and a Bindings
 * factory tied to the fragment lifecycle connects the view to the feature. Each snapshot first
 * sets the pull-to-refresh spinner, then goes through a model watcher that updates only the
 * widgets whose field changed. Search typing goes through an Rx pipeline that sends the text at
 * once and runs the search after a pause.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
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
import ru.welratec.keyauto.catalog.app.carbrandfilterold.CarBrandFilterFeatureOld.News
import ru.welratec.keyauto.catalog.app.carbrandfilterold.di.carBrandFilterDiModuleOld
import ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi.Bindings
import ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCarBrandFilterBinding
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemDelegate
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.EmptyCardDelegate
import ru.welratec.keyauto.core.ext.BundleExtractorDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.dpToPx
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ext.showSoftKeyboard
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.changeCloseBtn
import ru.welratec.keyauto.designsystem.R as DesignR

class CarBrandFilterViewOld :
    DiFragment<CatalogViewCarBrandFilterBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Reads the fragment argument stored under "param"; it must be present and be a Param
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A missing argument passes the check above but fails this non-null cast, so reading param
        // without the argument throws.
        value as Param
    }

    /**
     * The window is neither resized nor panned when the soft keyboard opens on the search field.
     */
    override val inputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    /**
     * Turns a Lifecycle into Bindings; provideBindings calls it with this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The spinner is set on every snapshot, while the watcher below touches only the fields that
     * changed since the last one.
     */
    override val viewModelConsumer = Consumer<ViewModel> {
        binding.swipe.isRefreshing = it.isPullToRefreshVisible
        viewModelWatcher(it)
    }

    /**
     * Created once per fragment instance, so it outlives a destroyed view; a click on a filter row
     * sends CarBrandClicked with that row's tag.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { FilterListItemDelegate { item -> sendUiEvent(UiEvent.CarBrandClicked(item.tag)) } }
            delegate { EmptyCardDelegate() }
        }
    }

    /**
     * Starts out already disposed, so calling dispose before the first subscription does nothing
     * harmful.
     */
    private var queryTextChangesDisposable: Disposable = Disposables.disposed()

    override fun onDestroyView() {

        // Stops the search pipeline before the view goes away, so it cannot send events or touch
        // the old binding later.
        queryTextChangesDisposable.dispose()

        binding.searchView.setOnQueryTextFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        recyclers += binding.recycler

        with(binding) {
            tvToolbarTitle.text = strings[R.string.car_brand]
            ivToolbarLeftBtn.run {
                visible()
                bindClick { sendUiEvent(UiEvent.CloseClicked) }
            }
            layoutApplyBtn.btnApply.bindClick { sendUiEvent(UiEvent.ApplyClicked) }
            ivToolbarRightBtnClear.bindClick { sendUiEvent(UiEvent.ClearClicked) }
            swipe.setColorSchemeResources(
                DesignR.color.primary_500,
                DesignR.color.primary_500,
                DesignR.color.primary_500
            )
            searchView.changeCloseBtn(DesignR.drawable.delete_form)
            recycler.run {
                // With no item animator, no change animations run when setItems swaps the list on
                // each search.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                    initialPrefetchItemCount = 15
                }
                // The provider returns true to hide a divider, so only filter rows get dividers.
                // Other rows, such as the empty card, and positions with no bound view holder are
                // left without one.
                addItemDecoration(
                    HorizontalDividerItemDecoration
                        .Builder(requireContext())
                        .colorResId(DesignR.color.secondary_200)
                        .showLastDivider()
                        .visibilityProvider { position, parent ->
                            parent.findViewHolderForAdapterPosition(position) !is FilterListItemDelegate.ViewHolder
                        }
                        .margin(dpToPx(20), dpToPx(19))
                        .size(1)
                        .build()
                )
            }
        }
        // Drops any subscription left from an earlier view before a new one is made.
        queryTextChangesDisposable.dispose()
        // The texts are compared as strings because two CharSequence objects with the same text
        // need not be equal. skip(1) drops the event for the field's current text that comes on
        // subscribe. For example, typing "bm" and then "bmw" within 500 ms sends
        // SearchTextChanging twice, then one ExecuteSearch 500 ms after "bmw".
        queryTextChangesDisposable = binding.searchView
            .queryTextChangeEvents()
            .distinctUntilChanged { t1, t2 ->
                t1.isSubmitted == t2.isSubmitted && t1.queryText.toString() == t2.queryText.toString()
            }
            .skip(1)
            .doOnNext { textChangeEvent ->
                sendUiEvent(UiEvent.SearchTextChanging(textChangeEvent.queryText.toString()))
                // Submitting clears focus and runs the search at once; the text itself was already
                // sent on the line above.
                if (textChangeEvent.isSubmitted) {
                    binding.searchView.clearFocus()
                    sendUiEvent(UiEvent.ExecuteSearch)
                }
            }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOnMainThread()
            .doOnNext { textChangeEvent ->
                if (!textChangeEvent.isSubmitted) {
                    // A submitted query already ran its search above, so the debounced copy of
                    // that event runs no second search.
                    sendUiEvent(UiEvent.ExecuteSearch)
                }
            }
            .subscribe()

        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The keyboard is opened for whatever view holds focus inside the fragment once
                // the search field gains it.
                showSoftKeyboard(requireView().findFocus())
            }
        }
        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
    }

    /**
     * Back is always consumed here, and closing goes through the feature as CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CatalogViewCarBrandFilterBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::searchText {
            // Setting the same text again would fire a change event and send SearchTextChanging
            // back to the feature, so the query is set only when it differs.
            if (binding.searchView.query?.toString() != it) {
                binding.searchView.setQuery(it, false)
            }
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached only once per view; after that, updates just replace its
            // items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::isClearVisible {
            binding.ivToolbarRightBtnClear.toggleVisibility(it)
        }
        ViewModel::applyBtn {
            binding.layoutApplyBtn.clProgress.toggleVisibility(it.inProgress)
            binding.layoutApplyBtn.btnApply.run {
                toggleAvailability(it.isEnabled)
                // The plain label shows while loading or when the count is null or negative. A
                // count of 12 gives the formatted apply2 label with "12".
                text = if (it.inProgress) {
                    strings[R.string.apply]
                } else if (it.itemsCount != null && it.itemsCount!! >= 0) {
                    formattedStrings[R.string.apply2](it.itemsCount.toString())
                } else {
                    strings[R.string.apply]
                }
            }
        }
    }

    override fun provideBindings(): Bindings =
        bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module =
        carBrandFilterDiModuleOld(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // This screen takes no action on this news; the list itself changes through the data
            // field of the ViewModel.
            News.DataSetChanged -> Unit
        }
    }

    /**
     * Parcelable so it can be put in the fragment arguments under "param".
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: SelectedFilters,
    ) : Parcelable
}
