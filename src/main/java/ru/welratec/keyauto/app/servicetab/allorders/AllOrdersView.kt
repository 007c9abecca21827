/*
 * Shows the service tab's order list and turns user actions into UiEvents for an MVI feature,
 * rendering each ViewModel it receives. Bindings come from a lifecycle-keyed DI factory, and the
 * feature's state arrives through viewModelConsumer. That consumer sets the swipe indicator
 * directly and forwards the model to a model watcher, which updates the loader, the list, the
 * badge and the empty placeholder as their properties change. A refresh is requested on every
 * resume and on every pull. The deferred decoration refresh posted after each list update is
 * cancelled in onStop.
 */
package ru.welratec.keyauto.app.servicetab.allorders

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.servicetab.allorders.di.allOrdersDiModule
import ru.welratec.keyauto.app.servicetab.allorders.mvi.Bindings
import ru.welratec.keyauto.app.servicetab.allorders.mvi.UiEvent
import ru.welratec.keyauto.app.servicetab.allorders.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewActiveOrdersBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.BottomNavigationPaddingDecorator
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestDelegate
import ru.welratec.keyauto.ui.delegates.order.ActiveOrderDelegate
import ru.welratec.keyauto.ui.delegates.order.FinishedOrderListDelegate
import ru.welratec.keyauto.ui.delegates.order.PrepaidOrderDelegate
import ru.welratec.keyauto.ui.delegates.order.TextFieldDelegate

class AllOrdersView: BaseFragment<ViewActiveOrdersBinding, ViewModel, UiEvent, AllOrdersFeature.News>(),
    TabShowListener {

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here with an explicit message. A missing argument passes
        // this check and reaches the non-null cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Bound to the main looper, so the runnable runs on the UI thread only after the current
     * message, which applies the new items, has finished.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    // Recomputes item offsets once the new list has been laid out
    private val runnable = Runnable { binding.recycler.invalidateItemDecorations() }

    /**
     * Only the top, left and right offsets are set. The bottom offset is left to the other
     * decoration added in prepareUi, and RecyclerView sums the offsets from all decorations.
     */
    class ServicesItemsDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val viewHolder = parent.findContainingViewHolder(view)
            // This can be NO_POSITION (-1) for a view being removed, which is not 0, so such a
            // text field gets the 18dp top margin.
            val childPosition = parent.getChildAdapterPosition(view)
            // Finished-order lists span the full width, while every other item is inset by 12dp on
            // each side.
            val margin =
                if (viewHolder is FinishedOrderListDelegate.ViewHolder) 0 else dpToPx(12)
            // For example, a text field in the first adapter slot gets a 2dp top margin, and any
            // later text field gets 18dp, which separates sections.
            val topMargin = when(viewHolder) {
                is TextFieldDelegate.ViewHolder -> if(childPosition == 0) dpToPx(2) else dpToPx(18)
                is ActiveOrderDelegate.ViewHolder -> dpToPx(10)
                is PrepaidOrderDelegate.ViewHolder -> dpToPx(10)
                is CreateServiceRequestDelegate.ViewHolder -> dpToPx(10)
                is FinishedOrderListDelegate.ViewHolder -> dpToPx(12)
                else -> 0
            }
            outRect.top = topMargin
            outRect.left = margin
            outRect.right = margin
        }
    }

    /**
     * The factory is called with the fragment's Lifecycle in provideBindings, so the bindings
     * follow the fragment lifecycle rather than the view's.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModel ->
        binding.swipe.isRefreshing = viewModel.isPullToRefreshVisible
        viewModelWatcher.invoke(viewModel)
    }
    /**
     * The adapter is created on first access, the first data emission, from main-thread callbacks
     * only, so unsynchronized lazy init is enough.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { TextFieldDelegate() }
            delegate {
                // Active and prepaid orders both send the same event, carrying the background
                // style chosen by the delegate.
                ActiveOrderDelegate { orderId, backgroundStyle ->
                    sendUiEvent(UiEvent.ItemOrderClicked(orderId, backgroundStyle))
                }
            }
            delegate {
                PrepaidOrderDelegate { orderId, backgroundStyle ->
                    sendUiEvent(UiEvent.ItemOrderClicked(orderId, backgroundStyle))
                }
            }
            delegate {
                // A finished service always opens with Style1, whatever its row looks like.
                FinishedOrderListDelegate { service ->
                    sendUiEvent(UiEvent.FinishedServiceClicked(service.id, BackgroundStyle.Style1))
                }
            }
            delegate {
                CreateServiceRequestDelegate {
                    sendUiEvent(UiEvent.CreateRequestClicked)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so the list is
        // reloaded each time.
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.action.setOnClickListener {
            sendUiEvent(UiEvent.CreateRequestClicked)
        }
        binding.swipe.setColorSchemeResources(R.color.button_secondary)
        with(binding.recycler) {
            // With no animator, replacing the items does not animate changes.
            itemAnimator = null
            this.setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext()).apply {
                initialPrefetchItemCount = 5
            }
            addItemDecoration(ServicesItemsDecorator())
            addItemDecoration(BottomNavigationPaddingDecorator())
        }
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewActiveOrdersBinding {
        return ViewActiveOrdersBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::isMainLoaderVisible { isLdrVisible ->
                binding.clProgress.toggleVisibility(isLdrVisible)
            }
            ViewModel::data { data ->
                adapter.setItems(data)
                // The adapter is attached only once the first data has arrived, so the list stays
                // empty until then. Later emissions reuse the attached adapter.
                if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
                // Each data update queues one invalidation, so margins that depend on adapter
                // position, such as the first text field, are recomputed after the new list is
                // laid out.
                handler.post(runnable)
            }
            ViewModel::hasUnreadNotifications { isVisible ->
                toggleBadgeSubject.onNext(isVisible)
            }
            ViewModel::isEmptyVisible { isEmptyVisible ->
                binding.noOrdersPlaceholder.toggleVisibility(isEmptyVisible)
            }
        }
    }

    override fun onStop() {
        // Dropping the pending invalidation before the base class stops keeps it from running
        // after the fragment has stopped.
        handler.removeCallbacks(runnable)
        super.onStop()
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The param read from the arguments is handed to the DI module together with the parent router
     * and timeCapsule.
     */
    override fun provideDiModule() = allOrdersDiModule(tryTyGetParentRouter(), timeCapsule, param)

    override fun processNews(news: AllOrdersFeature.News) {

        when (news) {
            // This news needs no UI work in this fragment.
            AllOrdersFeature.News.DataSetChanged -> {}
            is AllOrdersFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun show() {
        // Called through TabShowListener when this tab is shown.
        tabChanged()
    }

    /**
     * The notification item has an empty title and a no-op click, because its taps are handled by
     * setNotificationBadgeClickListener on its badge layout. The call item has its own click that
     * sends CallClicked.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setNavigationItem(NavigationItem(R.drawable.ic_profile) {
            sendUiEvent(UiEvent.ProfileClicked)
        })
        setTitle(getString(ru.welratec.keyauto.common.R.string.service))
        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_notification,
                R.drawable.ic_notification,
                ru.welratec.keyauto.common.R.layout.view_notification_with_badge
            ) {}
        )
        setNotificationBadgeClickListener {
            sendUiEvent(UiEvent.NotificationsClicked)
        }
        addToolItem(
            MenuItemHolder(
                getString(ru.welratec.keyauto.common.R.string.call),
                ru.welratec.keyauto.common.R.id.action_call,
                R.drawable.ic_call,
                null
            ) {
                sendUiEvent(UiEvent.CallClicked)
            }
        )
    }

    /**
     * Param carries no data. writeToParcel writes one int, and the parcel constructor reads it and
     * discards it, so reads stay aligned with writes.
     */
    class Param(): Parcelable {
        constructor(parcel: Parcel) : this() {
            parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR to rebuild Param when the arguments bundle is restored.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel) = Param(parcel)
            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }
}
