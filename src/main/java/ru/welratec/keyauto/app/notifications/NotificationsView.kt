/*
 * Shows a paged, pull-to-refresh list of notifications inside a fragment. User actions (card taps,
 * scrolling near the end, swipe refresh and the toolbar read-all item) become UiEvent values sent
 * through sendUiEvent. Each incoming ViewModel goes through viewModelConsumer, which sets the
 * refresh spinner and then hands the state to the model watcher. The watcher updates the adapter
 * items, the main loader and the empty placeholder. Bindings come from a Kodein factory keyed on
 * the fragment lifecycle, and the DI module is built from whatever tryTyGetParentRouter() returns.
 */
package ru.welratec.keyauto.app.notifications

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
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.notifications.NotificationsFeature.News
import ru.welratec.keyauto.app.notifications.di.notificationsDiModule
import ru.welratec.keyauto.app.notifications.mvi.Bindings
import ru.welratec.keyauto.app.notifications.mvi.UiEvent
import ru.welratec.keyauto.app.notifications.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewNotificationsBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.ui.delegates.NotificationDelegate
import ru.welratec.keyauto.designsystem.views.EndlessRecyclerViewScrollListener

class NotificationsView : BaseFragment<ViewNotificationsBinding, ViewModel, UiEvent, News>() {

    /**
     * Resolved from the parent container rather than this fragment's own module; here it is used
     * only to post the back event from the toolbar.
     */
    val eventBus: EventBus by parentKodein.instance()

    /**
     * Factory that builds Bindings for a given Lifecycle; provideBindings calls it with this
     * fragment's lifecycle.
     */
    private val bindingsFactory by kodein.on(context = this).factory<Lifecycle, Bindings>()

    /**
     * The refresh flag is applied on every state, changed or not, before the watcher, which reacts
     * only to the fields it tracks.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { vm ->
        binding.swipe.isRefreshing = vm.isPullToRefreshVisible
        viewModelWatcher.invoke(vm)
    }

    /**
     * Lazy without synchronization, so the first access builds it; the first access is the news
     * watcher when the first list arrives.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // Footer item shown while another page loads; each card tap sends that card's id to
            // the feature.
            loadMoreDelegate {
                LoadMoreFooterDelegate()
            }

            delegate {
                NotificationDelegate({
                    sendUiEvent(UiEvent.NotificationCardClicked(it.id))
                })
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Registers the list with the base fragment's recyclers collection.
        recyclers += binding.recycler

        with(binding.swipe) {
            setColorSchemeResources(
                R.color.primary_500,
                R.color.primary_500,
                R.color.primary_500,
            )
        }

        val manager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        ).apply {
            initialPrefetchItemCount = 5
        }

        // Requests the next page when the list is scrolled near its end
        val scrollListener = object : EndlessRecyclerViewScrollListener(
            manager
        ) {
            override fun onLoadMore() {
                sendUiEvent(UiEvent.LoadNextPage)
            }

        }

        with(binding.recycler) {
            // With no animator, replacing the items redraws rows without change animations; fixed
            // size tells the list that item changes do not resize the RecyclerView itself.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = manager

            addItemDecoration(NotificationsDecorator())

            // Clearing first means a repeated prepareUi on the same view keeps a single listener,
            // so one scroll does not send duplicate LoadNextPage events.
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
        }

        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }

    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewNotificationsBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::news { list ->
            adapter.items = list
            // The adapter is attached only once, when the first news list arrives, so the list
            // stays adapterless until data exists; later lists just replace the items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }

        ViewModel::isMainLoaderVisible { isVisible ->
            binding.clProgress.toggleVisibility(isVisible)
        }

        ViewModel::isEmptyDatasetVisible { isVisible ->
            binding.noNotificationsPlaceholder.toggleVisibility(isVisible)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        return notificationsDiModule(tryTyGetParentRouter())
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // Nothing to do here, since list contents already arrive through ViewModel.news.
            News.DataSetChanged -> Unit
        }
    }

    /**
     * The returned builder sets the fixed title, a back arrow that posts BackPressedEvent on the
     * event bus, and a check-messages item that sends ReadAllClicked.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? {
        return {
            setVisibility(true)
            setTitle("Уведомления")
            setNavigationItem(
                NavigationItem(
                    icon = R.drawable.ic_arrow_left,
                    { eventBus.post(BackPressedEvent()) }
                )
            )
            addToolItem(
                MenuItemHolder(
                    "",
                    ru.welratec.keyauto.common.R.id.action_check_messages,
                    R.drawable.ic_check_messages,
                    null,
                    {
                        sendUiEvent(UiEvent.ReadAllClicked)
                    }
                )
            )
        }
    }

    /**
     * Every item, including the load-more footer, gets 12dp on each side and 8dp below and no top
     * offset, so the gap between cards is 8dp.
     */
    class NotificationsDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            with(outRect) {
                left = dpToPx(12)
                right = dpToPx(12)
                bottom = dpToPx(8)
            }
        }
    }

    /**
     * Carries no data: writing puts one int into the parcel and reading consumes that int, so the
     * parcel position stays in step with what was written.
     */
    class Param() : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                parcel.readInt()
                return Param()
            }

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }
}
