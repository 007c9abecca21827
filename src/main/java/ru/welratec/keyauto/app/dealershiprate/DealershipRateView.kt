/*
 * A fragment shows a paged list of reviews for one dealership and lets the user submit a new
 * review. The dealership id arrives as a parcelable Param in the fragment arguments and is passed
 * into the DI module that builds the screen's bindings. User actions are sent as UiEvents:
 * reaching the end of the list, pull-to-refresh and confirming the review dialog. Each incoming
 * ViewModel first sets the refresh spinner, then goes through a model watcher that fills the
 * adapter and toggles the main loader. News from the feature is handled in processNews.
 */
package ru.welratec.keyauto.app.dealershiprate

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
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.dealershiprate.DealershipRateFeature.News
import ru.welratec.keyauto.app.dealershiprate.di.dealershiprateDiModule
import ru.welratec.keyauto.app.dealershiprate.mvi.Bindings
import ru.welratec.keyauto.app.dealershiprate.mvi.UiEvent
import ru.welratec.keyauto.app.dealershiprate.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.clickWithDebounce
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewDealershipRateBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.views.EndlessRecyclerViewScrollListener
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.ui.delegates.ReviewDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class DealershipRateView : BaseFragment<ViewDealershipRateBinding, ViewModel, UiEvent, News>() {

    // Параметр экрана из аргументов фрагмента
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // The argument must be present, because a null value passes the check below but makes the
        // final cast throw.
        val value = thisRef.arguments?.get(key)
        // A non-null value of another type is rejected with a ClassCastException that names the
        // key.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Taken from the parent container; the toolbar uses it to post BackPressedEvent.
     */
    val eventBus: EventBus by parentKodein.instance()

    /**
     * provideBindings calls this factory with the fragment's lifecycle, so the bindings are tied
     * to that lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built once per fragment on first access; the NONE mode skips locking, so first access must
     * come from a single thread.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            // The footer row shown while the next page loads, alongside the ordinary review rows.
            loadMoreDelegate { LoadMoreFooterDelegate() }
            delegate { ReviewDelegate() }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.rvReviews.apply {
            recyclers.add(this)
            // Without an animator, replacing the item list redraws rows directly instead of
            // animating each change.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            val manager = LinearLayoutManager(requireContext()).apply {
                initialPrefetchItemCount = 5
            }
            layoutManager = manager

            // Clearing first keeps a repeated prepareUi call from stacking listeners that would
            // each request a page.
            clearOnScrollListeners()
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(manager) {
                override fun onLoadMore() {
                    // Fired when scrolling nears the last loaded item and asks the feature for the
                    // next page.
                    sendUiEvent(UiEvent.LoadNexPage)
                }
            })

            addItemDecoration(ReviewItemDecorator())
        }

        /**
         * Свайп обновления
         * */
        binding.swipe.apply {
            // The same colour is given three times so the spinner does not cycle through different
            // colours.
            setColorSchemeResources(
                DesignR.color.primary_500,
                DesignR.color.primary_500,
                DesignR.color.primary_500
            )
            setOnRefreshListener {
                sendUiEvent(UiEvent.RefreshData)
            }
        }

        /**
         * Клик по кнопке добавить отзыв
         * */
        binding.btnReview.clickWithDebounce {
            // The OK callback receives the typed message and the chosen rating, which are
            // forwarded as one event; cancelling does nothing.
            DialogUtils.reviewDialog(
                requireActivity(),
                okListener = { message, rate ->
                    sendUiEvent(UiEvent.MakeReviewClicked(message = message, rating = rate))
                },
                cancelListener = {}
            ).show()
        }
    }

    /**
     * Both the back arrow and the extra tool item post BackPressedEvent; the tool item has an
     * empty title and an invisible icon.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit =
        {
            visibility = true
            title = getStrings()[CommonR.string.reviews]
            navigationItem = NavigationItem(
                icon = DesignR.drawable.ic_arrow_left,
                clickListener = {
                    eventBus.post(BackPressedEvent())
                }
            )
            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_empty,
                    DesignR.drawable.ic_invisible,
                    null
                ) { eventBus.post(BackPressedEvent()) }
            )
        }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewDealershipRateBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            // Items are set before the adapter is attached, so the first layout already has data;
            // later updates only replace the items.
            ViewModel::reviews { items ->
                adapter.setItems(items)
                // Установка адаптера
                if (binding.rvReviews.adapter == null) binding.rvReviews.swapAdapter(adapter, true)
            }
            ViewModel::isMainLoaderVisible { visible ->
                binding.clProgress.toggleVisibility(visible)
            }
        }

    /**
     * Runs for every model: the swipe state is applied directly each time, then the watcher runs
     * only the blocks whose fields changed.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer {

        /**
         * Определение состояния свайпа обновления
         * */
        binding.swipe.apply {
            isRefreshing = it.isPullToRefreshVisible
        }

        viewModelWatcher(it)
    }

    override fun provideBindings(): Bindings =
        bindingsFactory(lifecycle)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // The review_send string is shown through showErrorMsg.
            News.ReviewPosted -> showErrorMsg(getStrings()[CommonR.string.review_send])
        }
    }

    /**
     * Reading param here means the arguments must already hold a Param when the DI module is
     * built.
     */
    override fun provideDiModule() = dealershiprateDiModule(tryTyGetParentRouter(), param)

    class Param(val dealershipId: Long) : Parcelable {

        override fun describeContents() = 0

        // Only the id is written, and createFromParcel reads it back in the same order.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(dealershipId)
        }

        class Creator : Parcelable.Creator<Param> {

            override fun createFromParcel(parcel: Parcel) = Param(parcel.readLong())

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as the static field that Android looks up when recreating a
             * Parcelable.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }

    }

    /**
     * Добавление нижнего и боковых отступов
     * */
    private class ReviewItemDecorator : RecyclerView.ItemDecoration() {

        /**
         * Every row gets the same offsets: 6 dp below and 12 dp on each side, with no top gap.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            parent.findContainingViewHolder(view)
            outRect.bottom = dpToPx(6)
            outRect.left = dpToPx(12)
            outRect.right = dpToPx(12)
        }
    }

}
