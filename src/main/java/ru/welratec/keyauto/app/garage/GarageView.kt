/*
 * Shows the garage screen as a fragment: a vertical list built from adapter delegates,
 * pull-to-refresh, a dismissable recommendations banner and a toolbar with a notification badge.
 * The feature's state arrives through viewModelConsumer, which sets the refresh spinner itself and
 * hands the rest to the model watcher for the list items, badge and full-screen loader. Clicks in
 * rows, toolbar, banner and buttons go back as UiEvents through sendUiEvent, while one-off News
 * toggle the banner or open the policy dialog. bannerStatus is shared by news handling, the close
 * click, UI setup and saved state, and is restored in onCreateView before super runs.
 */
package ru.welratec.keyauto.app.garage

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.garage.di.garageDiModule
import ru.welratec.keyauto.app.garage.mvi.Bindings
import ru.welratec.keyauto.app.garage.mvi.UiEvent
import ru.welratec.keyauto.app.garage.mvi.ViewModel
import ru.welratec.keyauto.app.home.adapter.delegate.CarDraftUIModel
import ru.welratec.keyauto.app.home.adapter.delegate.carDraftDelegate
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewGarageBinding
import ru.welratec.keyauto.designsystem.R as DR
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.BannerStatus
import ru.welratec.keyauto.ui.delegates.AddCarDelegate
import ru.welratec.keyauto.ui.delegates.BookingCarDelegate
import ru.welratec.keyauto.ui.delegates.BuyBackPolicyBtnsDelegate
import ru.welratec.keyauto.ui.delegates.CarDelegate
import ru.welratec.keyauto.ui.delegates.CarTradeInDelegate
import ru.welratec.keyauto.ui.delegates.ServiceButtonDelegate

class GarageView : BaseFragment<ViewGarageBinding, ViewModel, UiEvent, GarageFeature.News>(), TabShowListener {

    /**
     * Builds the MVI Bindings for a given Lifecycle; provideBindings calls it with this fragment's
     * own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideDiModule() = garageDiModule(tryTyGetParentRouter())

    /**
     * Runs for every emitted model: the refresh spinner is set directly each time, then the
     * watcher dispatches the individual fields below.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        with(binding) {
            swipe.isRefreshing = model.isPullToRefreshVisible
        }
        viewModelWatcher.invoke(model)
    }

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Built on first access without synchronization, so it must only be touched from the main
     * thread. Each delegate turns a row or button tap into its UiEvent; car rows also forward the
     * picture position.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { carDraftDelegate { sendUiEvent(UiEvent.CarDraftClicked(it)) } }
            delegate { CarDelegate { sendUiEvent(UiEvent.CarClicked(it.id, it.picPosition)) } }
            delegate { BookingCarDelegate { sendUiEvent(UiEvent.BookingCarClicked(it.id, 1)) } }
            delegate { CarTradeInDelegate { sendUiEvent(UiEvent.TradeInRequestClicked(it.id)) } }
            delegate { AddCarDelegate { sendUiEvent(UiEvent.CarAddClicked) } }
            delegate {
                BuyBackPolicyBtnsDelegate(
                    { sendUiEvent(UiEvent.BuyInsuranceClicked) },
                    { sendUiEvent(UiEvent.BuyBackCarClicked) }
                )
            }
        }
    }

    /**
     * HIDE by default, VISIBLE after a NewRecommendations news, CLOSED once the user taps the
     * banner's close icon.
     */
    private var bannerStatus = BannerStatus.HIDE

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything super wrote is dropped, so the bundle ends up holding only the banner status
        // key.
        outState.clear()
        outState.putSerializable(BUNDLE_BANNER_STATE, bannerStatus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null bundle (first creation) or a missing key both fall back to HIDE.
        bannerStatus = (savedInstanceState?.getSerializable(BUNDLE_BANNER_STATE) as BannerStatus?) ?: BannerStatus.HIDE
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including returning from screens opened from this list.
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit {
        return {
            with(it) {
                setVisibility(true)
                setTitle(strings[R.string.garage_title])
                // Back navigation is not handled here; a BackPressedEvent is posted for whoever
                // listens on the shared EventBus.
                setNavigationItem(NavigationItem(DR.drawable.ic_arrow_left) { eventBus.post(BackPressedEvent()) })
                setNotificationBadgeClickListener { sendUiEvent(UiEvent.NotificationsClicked) }
                // The menu item's own click lambda is empty; taps on the badge are routed through
                // setNotificationBadgeClickListener above.
                addToolItem(
                    MenuItemHolder(
                        "",
                        R.id.action_notification,
                        DR.drawable.ic_notification,
                        R.layout.view_notification_with_badge
                    ) {}
                )
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // Registers the list with the base fragment's recyclers collection.
        recyclers += binding.recycler
        with(binding) {
            swipe.setColorSchemeResources(DR.color.primary_500, DR.color.primary_500, DR.color.primary_500)
            with(recycler) {
                // With no item animator, each setItems call from the watcher redraws rows without
                // change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    .apply { initialPrefetchItemCount = 5 }
                setAdapter(this@GarageView.adapter)
                addItemDecoration(GarageItemDecorator())
            }
            swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
            // CLOSED survives a state save, and since it is not VISIBLE, prepareUi keeps the
            // banner hidden after recreation until a NewRecommendations news sets VISIBLE again.
            bannerLayout.ivClose.bindClick {
                bannerStatus = BannerStatus.CLOSED
                bannerLayout.root.gone()
            }
            btnCreateRequest.bindClick {
                sendUiEvent(UiEvent.CreateRequestClicked)
            }
            // Only VISIBLE shows the banner; HIDE and CLOSED both hide it.
            bannerLayout.root.toggleVisibility(bannerStatus == BannerStatus.VISIBLE)
        }
    }

    /**
     * Opened for the EmptyPolicy news as a bottom sheet with two actions, one sending
     * RequestPolicyClicked and the other AddPolicyClicked; it is shown in the child fragment
     * manager under a fixed tag.
     */
    private fun showEmptyPolicyDialog() {
        DialogUtils.bottomSheetDialog(
            context,
            "Заявка на оформление полиса",
            "Добавить существующий полиc",
            { sendUiEvent(UiEvent.RequestPolicyClicked) },
            { sendUiEvent(UiEvent.AddPolicyClicked) }
        ).show(childFragmentManager, "POLICY_REQUEST_DD")
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewGarageBinding.inflate(inflater, container, false)

    /**
     * Each block reacts to one ViewModel field: list items, the toolbar badge subject and the
     * loader overlay.
     */
    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data {
            adapter.setItems(it)
        }
        ViewModel::hasUnreadNotifications {
            toggleBadgeSubject.onNext(it)
        }
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Banner news update bannerStatus together with the view, so the saved state matches what is
     * on screen.
     */
    override fun processNews(news: GarageFeature.News) {
        when (news) {
            is GarageFeature.News.Base -> processBaseNews(news.news)
            is GarageFeature.News.NewRecommendations -> {
                bannerStatus = BannerStatus.VISIBLE
                binding.bannerLayout.root.visible()
            }
            is GarageFeature.News.NoNewRecommendations -> {
                bannerStatus = BannerStatus.HIDE
                binding.bannerLayout.root.gone()
            }
            is GarageFeature.News.EmptyPolicy -> showEmptyPolicyDialog()
        }
    }

    /**
     * Called when this screen's tab is shown; delegates to the base class's tabChanged.
     */
    override fun show() {
        tabChanged()
    }

    /**
     * Gives every row 12dp side insets and picks a top gap by row type, so the first row sits
     * flush and later rows are spaced apart.
     */
    class GarageItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            // Drafts have no dedicated holder type here, so they are recognised by the bound
            // item's class via the delegate holder.
            val dHolder = holder as? AdapterDelegateViewBindingViewHolder<*, *>

            // Example: a car row at position 0 fails its branch and hits else, getting 0; the same
            // row at position 3 keeps this 8dp default.
            var top = 8.dpToPx()
            val left = 12.dpToPx()
            val carBtnSpace = 8.dpToPx()
            val btnSpace = 12.dpToPx()
            val childAdapterPosition = parent.getChildAdapterPosition(view)

            // Non-first cars, bookings, trade-ins and drafts keep the default top offset
            when {
                holder is CarDelegate.ViewHolder && childAdapterPosition != 0 -> {}
                holder is BookingCarDelegate.ViewHolder && childAdapterPosition != 0 -> {}
                // Add-car and policy/service button rows get their gap at any position, including
                // the first.
                holder is AddCarDelegate.ViewHolder -> top = carBtnSpace
                holder is BuyBackPolicyBtnsDelegate.ViewHolder -> top = btnSpace
                holder is ServiceButtonDelegate.ViewHolder -> top = btnSpace
                holder is CarTradeInDelegate.ViewHolder && childAdapterPosition != 0 -> {}
                (dHolder?.item is CarDraftUIModel) && childAdapterPosition != 0 -> {}
                else -> top = 0
            }

            outRect.top = top
            outRect.left = left
            outRect.right = left
        }
    }

    /**
     * Carries no data: it writes a single int and reads it back only to keep the parcel layout
     * symmetric, then returns a fresh instance.
     */
    class Param : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                parcel.readInt()
                return Param()
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Bundle key used by onSaveInstanceState and onCreateView for bannerStatus.
         */
        const val BUNDLE_BANNER_STATE = "BUNDLE_BANNER_STATE"
    }
}
