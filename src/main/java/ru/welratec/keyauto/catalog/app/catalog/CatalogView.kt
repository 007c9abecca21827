/*
 * Hosts the car catalog list: a RecyclerView fed by CatalogAdapter, whose click, toggle and price
 * callbacks become UiEvents sent through sendUiEvent. Models come back through viewModelConsumer,
 * which sets the swipe-refresh indicator directly and hands the rest to a ModelWatcher that
 * updates adapter items, the notification badge and the main loader. The DI module is built from
 * the parent router and the Param read from the fragment arguments. Data is reloaded on every
 * resume and on each pull-to-refresh, and CatalogItemDecorator spaces rows by their view holder
 * type.
 */
package ru.welratec.keyauto.catalog.app.catalog

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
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

import io.reactivex.functions.Consumer

import kotlin.LazyThreadSafetyMode

import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature.News
import ru.welratec.keyauto.catalog.app.catalog.di.catalogDiModule
import ru.welratec.keyauto.catalog.app.catalog.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalog.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalog.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogBinding
import ru.welratec.keyauto.catalog.ui.adapters.CatalogAdapter
import ru.welratec.keyauto.catalog.ui.delegates.CatalogCarRecommendationsDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.PredefinedFilters
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CatalogView :
    BaseFragment<CatalogViewCatalogBinding, ViewModel, UiEvent, News>(),
    TabShowListener {

    /**
     * Argument for this screen carrying optional predefined filters, written to and read from a
     * Parcel by hand.
     */
    class Param(
        val predefinedFilters: PredefinedFilters? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only predefinedFilters is written, so createFromParcel must read exactly one parcelable
         * back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(predefinedFilters, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Param> = paramCreator()
        }
    }

    private companion object {
        /**
         * The creator is defined in the outer private companion, and Param's companion only calls
         * this function to get it.
         */
        private fun paramCreator() = object : Parcelable.Creator<Param> {

            // Param's class loader lets the nested PredefinedFilters class be resolved; a null
            // written by writeParcelable reads back as null.
            override fun createFromParcel(p0: Parcel): Param {
                return Param(
                    predefinedFilters = p0.readParcelable(Param::class.java.classLoader)
                )
            }

            override fun newArray(p0: Int): Array<Param?> {
                return arrayOfNulls(p0)
            }
        }
    }

    /**
     * Resolved through Kodein in the context of this fragment when the property is accessed.
     */
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Built once on first access with no synchronization, so first use must happen on a single
     * thread. Each callback forwards to sendUiEvent, and the recommendation and apply callbacks
     * also record an analytics event first.
     */
    private val adapter: CatalogAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CatalogAdapter(
            recommendationItemClick = {
                analyticManager.trackCatalogCarCollection(it.title)
                sendUiEvent(UiEvent.CarRecommendationClicked(it))
            },
            filterActionClick = { sendUiEvent(UiEvent.ActionFilterClicked(it)) },
            applyFilterClick = {
                analyticManager.trackCatalogFilterShow()
                sendUiEvent(UiEvent.ApplyClicked)
            },
            filtersToggleClick = { cellItem, filterItem ->
                sendUiEvent(UiEvent.ToggleFilterClicked(cellItem, filterItem))
            },
            priceLowerChangeListener = { cellId, value ->
                sendUiEvent(UiEvent.PriceLowerChanging(cellId, value))
            },
            priceUpperChangeListener = { cellId, value ->
                sendUiEvent(UiEvent.PriceUpperChanging(cellId, value))
            },
        )
    }

    // Reads the Param stored in the fragment arguments under the "param" key
    private var param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value: Any? = thisRef.arguments?.get(key)
        // A value of any other type fails here with a ClassCastException naming the key.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The refresh indicator is set on every model, while the watcher invokes only the blocks whose
     * watched field changed.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher.invoke(model)
    }

    /**
     * The tool item's own click lambda is empty; NotificationsClicked is sent only from the badge
     * click listener.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle(getStrings().get(ru.welratec.keyauto.common.R.string.car_catalog))
        setNavigationItem(NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_profile, { sendUiEvent(UiEvent.ProfileClicked) }))
        setNotificationBadgeClickListener {
            sendUiEvent(UiEvent.NotificationsClicked)
        }
        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_notification,
                ru.welratec.keyauto.designsystem.R.drawable.ic_notification,
                ru.welratec.keyauto.common.R.layout.view_notification_with_badge
            ) {})
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from another screen also reloads the catalog.
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Adapter state is saved after the base fragment's state, into the same Bundle.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter restores its state before the base fragment restores its view state.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.swipe.setColorSchemeResources(ru.welratec.keyauto.designsystem.R.color.button_secondary)

        // With no item animator, item changes are applied without animations.
        binding.recycler.itemAnimator = null
        // Row heights vary with content, so the size is not declared fixed.
        binding.recycler.setHasFixedSize(false)
        binding.recycler.addItemDecoration(CatalogItemDecorator())
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): CatalogViewCatalogBinding = CatalogViewCatalogBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data { items ->
            adapter.items = items

            // The adapter is attached only once, on the first data emission; swapAdapter with true
            // removes and recycles any existing views, and later emissions only replace items.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }

        // The unread flag is pushed into toggleBadgeSubject, which feeds the toolbar notification
        // badge.
        ViewModel::hasUnreadNotifications { newValue -> toggleBadgeSubject.onNext(newValue) }

        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }

    /**
     * The factory takes the fragment Lifecycle, so the Bindings it returns are created for this
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideBindings(): Bindings = bindingsFactory.invoke(lifecycle)

    /**
     * Param comes from the fragment arguments through the delegate above.
     */
    override fun provideDiModule(): DI.Module = catalogDiModule(tryTyGetParentRouter(), param)

    /**
     * DataSetChanged needs no action here because new items already arrive through the data
     * watcher.
     */
    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
        is News.DataSetChanged -> Unit
    }

    override fun show() {
        // Called when this tab becomes visible.
        tabChanged()
    }

    /**
     * Sets per-row spacing; the adapter is expected to be attached before any layout pass.
     */
    inner class CatalogItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)
            val size = parent.adapter!!.itemCount

            // With 5 items, position 4 is last and gets 56dp at the bottom.
            val lastItem = (position == size - 1)
            // Currency, filter button and recommendation rows get 12dp on both sides; all others
            // get none.
            val sidePadding = when {
                holder is FilterCurrencyDelegate.ViewHolder -> dpToPx(12)
                holder is FilterBtnDelegate.ViewHolder -> dpToPx(12)
                holder is CatalogCarRecommendationsDelegate.ViewHolder -> dpToPx(12)
                else -> 0
            }

            // Filter buttons get the largest gap above (24dp), filter lists 16dp, currency and
            // recommendation rows 12dp.
            val topPadding = when {
                holder is FilterBtnDelegate.ViewHolder -> dpToPx(24)
                holder is FilterCurrencyDelegate.ViewHolder -> dpToPx(12)

                holder is CatalogCarRecommendationsDelegate.ViewHolder -> dpToPx(12)
                holder is FilterListDelegate.ViewHolder -> dpToPx(16)
                else -> 0
            }

            val bottomPadding = when {
                // The last-item check comes first, so a currency row at the end gets 56dp rather
                // than 6dp.
                lastItem -> dpToPx(56)
                holder is FilterCurrencyDelegate.ViewHolder -> dpToPx(6)
                else -> 0
            }

            outRect.top = topPadding
            outRect.left = sidePadding
            outRect.right = sidePadding
            outRect.bottom = bottomPadding
        }
    }
}
