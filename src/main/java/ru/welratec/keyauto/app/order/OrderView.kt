/*
 * Shows one service order as a fragment: a list of cards, accept, cancel, delete and pay buttons,
 * and a banner for new recommendations. User taps go out as UiEvent values through sendUiEvent.
 * Each new ViewModel reaches viewModelConsumer, which sets the refresh spinner and passes the
 * model to a model watcher; the watcher runs a block only when that block's field differs from the
 * previous model. News values drive the banner and a delayed review dialog. The banner state
 * survives recreation through the saved instance bundle.
 */
package ru.welratec.keyauto.app.order

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.order.OrderFeature.News
import ru.welratec.keyauto.app.order.di.orderDiModule
import ru.welratec.keyauto.app.order.mvi.Bindings
import ru.welratec.keyauto.app.order.mvi.UiEvent
import ru.welratec.keyauto.app.order.mvi.ViewModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ViewOrderBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.BannerStatus
import ru.welratec.keyauto.ui.delegates.OrderTotalDelegate
import ru.welratec.keyauto.ui.delegates.ServiceCardDelegate
import ru.welratec.keyauto.ui.delegates.Total2Delegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class OrderView : BaseFragment<ViewOrderBinding, ViewModel, UiEvent, News>() {

    /**
     * Read from the fragment arguments under the key "param". It supplies the order number for the
     * title and delete dialogs and the background style, and it is handed to the DI module.
     */
    private var param: Param by argument("param")

    /**
     * Keeps the pending review dialog post, so onDestroyView can remove that same runnable.
     */
    private val handler = Handler()
    /**
     * Mirrors the model's isRecommendations field; the accept buttons use it to choose which
     * analytics event to report.
     */
    private var isRecommendations = false

    /**
     * Posted only from PopupReview news. It shows the review dialog with MakeReviewHandler bound
     * to this fragment, and the second callback does nothing.
     */
    private val dialogRunnable = Runnable {
        DialogUtils.reviewDialog(
            requireActivity(),
            MakeReviewHandler(this),
            { }
        ).show()
    }

    val serviceCardDelegate: ServiceCardDelegate by kodein.instance()

    companion object {
        const val BUNDLE_BANNER_STATE = "BUNDLE_BANNER_STATE"
        const val POPUP_DURATION = 5000L
        // In milliseconds. With 2000L the review dialog appears two seconds after PopupReview
        // arrives.
        const val POPUP_REVIEW_DELAY = 2000L
    }

    /**
     * HIDE by default. NewRecommendations sets it to VISIBLE, and the close button sets it to
     * CLOSED. Only VISIBLE shows the banner in prepareUi, so a closed banner stays hidden after
     * recreation.
     */
    private var bannerStatus: BannerStatus = BannerStatus.HIDE

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_BANNER_STATE, bannerStatus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there is no bundle on first creation, or no key, the cast gives null and the state
        // falls back to HIDE.
        bannerStatus = savedInstanceState?.getSerializable(BUNDLE_BANNER_STATE) as BannerStatus? ?: BannerStatus.HIDE
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    //<editor-fold description="UI">

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built lazily without synchronization. The first use is in dataRef, when the first item
        // list arrives.
        BaseDelegateAdapter.create(OrderViewDelegates(this))
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewOrderBinding =
        ViewOrderBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.root.backgroundStyle = param.backgroundStyle

        recyclers.add(binding.recycler)

        with(binding.swipe) {
            setColorSchemeResources(DesignR.color.button_secondary)
        }

        with(binding.recycler) {
            // With no animator, list updates from dataRef apply instantly rather than animating
            // changed rows.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            val layoutManagerInstance = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Lays out five items ahead of the first screen when the list is first shown.
            layoutManagerInstance.initialPrefetchItemCount = 5
            layoutManager = layoutManagerInstance

            addItemDecoration(OrderDetailsItemDecorator())
        }

        // Only sends the event. The spinner is later turned off by isPullToRefreshVisible in each
        // model.
        binding.swipe.setOnRefreshListener { sendUiEvent(UiEvent.RefreshData) }
        // The reject analytics event is tracked when the confirmation dialog opens, before the
        // user confirms. The deletion itself is left to OrderViewDeleteConfirmed.
        binding.btnDelete.bindClick {
            DialogUtils.deleteOrder(
                requireActivity(),
                param.number,
                OrderViewDeleteConfirmed(this@OrderView)
            ).show()
            analyticManager.trackServiceOrderWorkReject()
        }
        // Opens the same confirmation dialog as btnDelete, but confirmation goes to
        // OrderViewDelete2Confirmed.
        binding.btnDelete2.bindClick {
            DialogUtils.deleteOrder(
                requireActivity(),
                param.number,
                OrderViewDelete2Confirmed(this@OrderView)
            ).show()
            analyticManager.trackServiceOrderWorkReject()
        }
        binding.btnCancel.bindClick {
            if (isRecommendations) {
                analyticManager.trackServiceOrderRecommendationsReject()
            } else {
                analyticManager.trackServiceOrderRecommendationsReject()
            }
            sendUiEvent(UiEvent.CancelClicked)
        }
        // The analytics event depends on the isRecommendations value most recently delivered by
        // the model. Both accept buttons send the same AcceptClicked event.
        binding.btnAccept.bindClick {
            if (isRecommendations) analyticManager.trackServiceOrderRecommendationsConfirm()
            else analyticManager.trackServiceOrderWorkConfirm()
            sendUiEvent(UiEvent.AcceptClicked)
        }
        binding.btnAccept2.bindClick {
            if (isRecommendations) {
                analyticManager.trackServiceOrderRecommendationsConfirm()
            } else {
                analyticManager.trackServiceOrderWorkConfirm()
            }
            sendUiEvent(UiEvent.AcceptClicked)
        }
        // Hides the banner at once, with no animation. CLOSED keeps it hidden when the view is
        // rebuilt.
        binding.banner.bannerClose.bindClick {
            bannerStatus = BannerStatus.CLOSED
            binding.banner.root.gone()
        }
        binding.btnPay.bindClick {
            analyticManager.trackServiceOrderPaySubmit()
            sendUiEvent(UiEvent.PayClicked)
        }

        // Applies the state restored in onCreateView: only VISIBLE shows the banner.
        binding.banner.root.toggleVisibility(bannerStatus == BannerStatus.VISIBLE)
    }

    /**
     * The title uses the order number when Param has one, and the generic request string
     * otherwise. orderNumberRef can replace it later. The call item added here is shown or hidden
     * by isBtnCallVisibleRef.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        param.number?.let {
            title = formattedStrings[CommonR.string.request_number].invoke(it)
        } ?: run { title = strings[CommonR.string.request] }
        setNavigationItem(
            NavigationItem(DesignR.drawable.ic_arrow_left, BackPressedAction(this@OrderView))
        )
        addToolItem(
            MenuItemHolder(
                getString(CommonR.string.call),
                CommonR.id.action_call,
                DesignR.drawable.ic_call,
                null,
                OrderViewToolbarCallClick(this@OrderView)
            )
        )
    }

    //</editor-fold>

    //<editor-fold description="MVI">

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * The factory receives the fragment lifecycle, so the bindings are created for this fragment's
     * lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    val eventBus: EventBus by parentKodein.instance()

    /**
     * Builds this screen's DI module from the parent router, Param, and a card-click callback. The
     * callback turns each card click into ServiceCardClicked with the card's destination.
     */
    override fun provideDiModule(): DI.Module = orderDiModule(
        parentCoordinatorEvent = tryTyGetParentRouter(),
        param = param,
        serviceCardClick = {
            sendUiEvent(UiEvent.ServiceCardClicked(it.destinationOnCLick))
        }
    )

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * The spinner is set on every model, even an unchanged one; all other view updates go through
     * the watcher.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelModel ->
        binding.swipe.isRefreshing = viewModelModel.isPullToRefreshVisible
        viewModelWatcher(viewModelModel)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            // Availability (enabled state) and visibility are separate fields, so a button can be
            // shown but disabled.
            isBtnAcceptEnabledRef {
                isAcceptAvailable: Boolean ->
                binding.btnAccept.toggleAvailability(isAcceptAvailable)
            }
            isBtnAcceptVisibleRef { isAcceptVisible: Boolean ->
                binding.btnAccept.toggleVisibility(isAcceptVisible)
            }
            isBtnDeleteVisibleRef { isDeleteVisible: Boolean ->
                binding.btnDelete.toggleVisibility(isDeleteVisible)
            }
            isBtnCancelVisibleRef { isCancelVisible: Boolean ->
                binding.btnCancel.toggleVisibility(isCancelVisible)
            }
            isBtnDelete2VisibleRef { isDelete2Visible: Boolean ->
                binding.btnDelete2.toggleVisibility(isDelete2Visible)
            }
            isBtnAccept2EnabledRef { isAccept2Available: Boolean ->
                binding.btnAccept2.toggleAvailability(isAccept2Available)
            }
            isBtnAccept2VisibleRef { isAccept2Visible: Boolean ->
                binding.btnAccept2.toggleVisibility(isAccept2Visible)
            }
            // The recycler gets its adapter only on the first list. swapAdapter with true drops
            // and recycles any existing views. After that, each new list only replaces
            // adapter.items.
            dataRef { items: List<DiffItem> ->
                adapter.items = items
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }

            isBtnPayVisibleRef { isPayVisible: Boolean ->
                binding.btnPay.toggleVisibility(isPayVisible)
            }
            // While the main loader shows, pay is disabled; for example, progressVisible true
            // makes pay unavailable.
            isMainLoaderVisibleRef { progressVisible: Boolean ->
                binding.clProgress.toggleVisibility(progressVisible)
                binding.btnPay.toggleAvailability(!progressVisible)
            }
            // If the toolbar menu is not built yet, toolbarMenu is null and the change is skipped.
            isBtnCallVisibleRef { isCallItemVisible: Boolean ->
                toolbarMenu?.findItem(CommonR.id.action_call)?.isVisible = isCallItemVisible
            }
            // A null number leaves the current title as it is.
            orderNumberRef { number: String? ->
                number?.let {
                    toolbarTitleView.text = formattedStrings[CommonR.string.request_number].invoke(it)
                }
            }
            isRecommendationsRef { isRecommendations: Boolean ->
                this@OrderView.isRecommendations = isRecommendations
            }
        }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // No view work is done for this news.
            News.DataSetChanged -> {
            }

            // The state is set before the animation starts, so a later save records VISIBLE.
            News.NewRecommendations -> {
                bannerStatus = BannerStatus.VISIBLE
                animateShow(binding.banner.root)
            }

            News.NoNewRecommendations -> {
                bannerStatus = BannerStatus.HIDE
                animatedHide(binding.banner.root)
            }

            is News.PopupReview -> {
                // Each PopupReview news posts the runnable again after POPUP_REVIEW_DELAY.
                handler.postDelayed(dialogRunnable, POPUP_REVIEW_DELAY)
            }
            // The review-sent confirmation text is shown through showErrorMsg.
            News.ReviewPosted -> showErrorMsg(strings[CommonR.string.review_send])
        }
    }

    //</editor-fold>

    private fun animatedHide(viewHide: View) {
        // The slide_down animation is started, and the view is then marked gone in the same call.
        val animation =
            AnimationUtils.loadAnimation(context, CommonR.anim.slide_down)
        viewHide.startAnimation(animation)
        viewHide.gone()
    }

    private fun animateShow(view: View) {
        val animation =
            AnimationUtils.loadAnimation(context, CommonR.anim.slide_up)
        // The view is made visible first so the slide_up animation has something to draw.
        view.visible()
        view.startAnimation(animation)
        // Hides the banner again once the popup time is over
        lifecycleScope.launch { hideAfterDelay(view) }
    }

    override fun onDestroyView() {
        // Removes any review dialog still waiting, so it cannot open after the view is destroyed.
        handler.removeCallbacks(dialogRunnable)
        super.onDestroyView()
    }

    /**
     * Pads the cards and paints a dark backdrop under total rows at the end of the visible list.
     */
    inner class OrderDetailsItemDecorator : RecyclerView.ItemDecoration() {
        private val backgroundPaint: Paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colors[DesignR.color.main_black_50].toInt() }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            // Uses only the attached child views. With no children, nothing is drawn.
            val lastChild = parent.children.lastOrNull() ?: return
            // Paints only when the last attached child is one of the two total rows.
            if (lastChild.id != R.id.order_total_container && lastChild.id != R.id.total_container) return

            // Covers the full width from the top of that total row down to the bottom of the
            // recycler, including the empty space below it.
            val backgroundRect =
                Rect(parent.left, lastChild.top, parent.right, parent.bottom)
            c.drawRect(backgroundRect, backgroundPaint)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)
            // Total rows get no side padding, so they span the full width. Every other row gets
            // 12dp on each side.
            val horizontalOffset =
                if (holder !is OrderTotalDelegate.ViewHolder &&
                    holder !is Total2Delegate.ViewHolder
                ) dpToPx(12) else 0
            val topOffset = when {
                holder is ServiceCardDelegate.ViewHolder -> dpToPx(10)
                holder is WarningDelegate.ViewHolder -> dpToPx(10)
                holder is OrderTotalDelegate.ViewHolder -> dpToPx(10)
                holder is Total2Delegate.ViewHolder -> {
                    // A Total2 row placed directly under an OrderTotal row gets no top gap, so the
                    // two read as one block. For example, if position 4 is order_total_container,
                    // position 5 gets 0. If the previous view is not laid out, or this is position
                    // 0, the lookup gives null and the gap is 10dp.
                    val isPreviousTotal = parent.layoutManager?.findViewByPosition(position - 1)
                        ?.let { it.id == R.id.order_total_container } ?: false
                    if (isPreviousTotal) 0 else dpToPx(10)
                }

                else -> 0
            }
            outRect.apply {
                left = horizontalOffset
                right = horizontalOffset
                top = topOffset
            }
        }
    }

    /**
     * Parcelable so it can be stored in the fragment arguments read by the param delegate.
     */
    @Parcelize
    data class Param(
        val orderId: Long,
        val number: String?,
        val backgroundStyle: BackgroundStyle
    ) : Parcelable
}
