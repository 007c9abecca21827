/*
 * Connects the all-orders screen to AllOrdersFeature. UI events are mapped to feature wishes, each
 * feature state is turned into a ViewModel of flags plus a flat list of diffable rows, and feature
 * news is passed on unchanged. The bindings are made in setup and flow only while the given
 * lifecycle is started. The state mapping builds the list in a fixed order: an optional
 * create-request prompt, then active orders, prepaid orders and one grouped block of finished
 * orders, with a text header before each non-empty section.
 */
package ru.welratec.keyauto.app.servicetab.allorders.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.News
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.State
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.Call
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.CreateOrder
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.OpenGroupedRequest
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.OpenNotifications
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.OpenProfile
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.OpenService
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature.Wish.RefreshData
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestUIModel
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestUIModel
import ru.welratec.keyauto.ui.delegates.order.ActiveOrderUIModel
import ru.welratec.keyauto.ui.delegates.order.FinishedOrderListUIModel
import ru.welratec.keyauto.ui.delegates.order.PrepaidOrderUIModel
import ru.welratec.keyauto.ui.delegates.order.TextFieldUIModel

/**
 * Keeps the feature and context for the two mappers. No binding exists until setup is called, and
 * the lifecycle decides when the bindings connect.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: AllOrdersFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects it on stop, so no
     * events, states or news flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>,
    ) {
        binder.run {
            // Each UI event becomes exactly one Wish through UiEventTransformer, and the feature
            // consumes the wishes.
            bind(uiEventsObservableSource to feature using UiEventTransformer())
            // Here the feature is the state source. Each emitted State is mapped to a whole new
            // ViewModel, so the row list is rebuilt from scratch on every state change.
            bind(feature to viewModelConsumer using ViewModelTransformer(context))
            // News has no transformer and reaches the consumer as the feature emits it.
            bind(feature.news to newsConsumer)
        }
    }

    /**
     * Maps events one to one. The when is exhaustive over the sealed UiEvent, so a new event
     * subclass will not compile until it is mapped here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                UiEvent.CreateRequestClicked -> CreateOrder
                UiEvent.RefreshData -> RefreshData
                UiEvent.ProfileClicked -> OpenProfile
                UiEvent.NotificationsClicked -> OpenNotifications
                is UiEvent.ItemOrderClicked -> {
                    // Order clicks and finished-service clicks both pass their id and background
                    // style through unchanged, but to different wishes.
                    OpenService(event.id, event.backgroundStyle)
                }
                is UiEvent.FinishedServiceClicked -> {
                    OpenGroupedRequest(event.id, event.backgroundStyle)
                }
                UiEvent.CallClicked -> Call
            }
        }
    }

    /**
     * Uses the context only to read localized strings for headers, placeholders, labels and the
     * prepaid discount text.
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // The loader and refresh flags copy the data operation state. The unread badge shows
            // only for a positive count: 3 gives true, while 0, a missing summary or missing data
            // all give false.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading,
                isPullToRefreshVisible = state.dataOp.isRefreshing,
                hasUnreadNotifications = state.data?.notificationSummary?.unreadCount?.let { it > 0 } ?: false,
                isEmptyVisible = if (state.data != null) {
                    // The empty view needs all three lists empty, so prepaid orders alone are
                    // enough to keep it hidden.
                    state.data.finishedOrders.isEmpty() &&
                        state.data.activeOrders.isEmpty() &&
                        state.data.prepaidServiceOrders.isEmpty()
                } else {
                    // The empty view stays hidden until data has arrived, and the loader flag
                    // covers that period.
                    false
                },
                data = if (state.data != null) {
                    mutableListOf<DiffItem>().apply {
                        // The create-request prompt appears only when there are finished orders
                        // but no active ones. Prepaid orders do not affect it, and when every list
                        // is empty no rows are added at all.
                        if (state.data.activeOrders.isEmpty() && state.data.finishedOrders.isNotEmpty()) {
                            add(CreateServiceRequestUIModel())
                        }
                        if (state.data.activeOrders.isNotEmpty()) {
                            add(TextFieldUIModel(context.getStrings()[R.string.all_orders_active_orders]))
                            // Each active order becomes its own row after the header. A number of
                            // 123 becomes "№ 123", and a missing number becomes an empty string.
                            addAll(state.data.activeOrders.map { order ->
                                ActiveOrderUIModel(
                                    id = order.id,
                                    number = if (order.number != null) "№ ${order.number}" else "",
                                    carName = order.car.name,
                                    brand = order.car.brand,
                                    carNumber = order.car.carNumber,
                                    regionNumber = order.car.regionNumber,
                                    reason = when {
                                        // When the visit reason is a revocable company, the row
                                        // shows a fixed localized label instead of the reason
                                        // name. Prepaid and finished orders follow the same rule.
                                        order.visitReason.isRevocableCompany -> context.getStrings()[R.string.revocable_company]
                                        else -> order.visitReason.name
                                    },
                                    startWork = when {
                                        // A pending order always shows its planned visit time.
                                        // Other statuses show the actual start time, or the visit
                                        // time when the start time is null.
                                        order.status == OrderStatus.PENDING -> {
                                            DateUtils.formatDateActiveOrder(order.visitDateTime)
                                        }
                                        else -> {
                                            order.startDateTime?.let { DateUtils.formatDateActiveOrder(it) }
                                                ?: DateUtils.formatDateActiveOrder(order.visitDateTime)
                                        }
                                    },
                                    endWork = when (order.status) {
                                        // For these three statuses the end column always shows the
                                        // localized placeholder, even when a completion time is
                                        // set. Other statuses show the completion time, or the
                                        // same placeholder when it is null.
                                        OrderStatus.PENDING, OrderStatus.PRELIMINARY, OrderStatus.CONFIRMED -> {
                                            context.getStrings()[R.string.specify2]
                                        }
                                        else -> {
                                            order.completionDateTime?.let { DateUtils.formatDateActiveOrder(it) }
                                                ?: context.getStrings()[R.string.specify2]
                                        }
                                    },
                                    orderStatus = order.status,
                                    isRevocableCompany = order.visitReason.isRevocableCompany,
                                    hasNewRecommendations = order.needToConfirmRecommendations,
                                    workProgressPercent = if (order.completionDateTime != null) {
                                        // When a completion time exists, the start-time-based
                                        // percentage is used. Otherwise the visit-time-based one
                                        // is used.
                                        order.remainedWorkInPercentWithUsingStartTime
                                    } else {
                                        order.remainedWorkInPercentWithUsingVisitTime
                                    },
                                )
                            })
                        }
                        // Prepaid rows follow the active-order rules for reason, dates and
                        // progress. They differ in two ways: dates go through
                        // formatDatePrepaidOrder, and the placeholder is a different string.
                        if (state.data.prepaidServiceOrders.isNotEmpty()) {
                            add(TextFieldUIModel(title = context.getStrings()[R.string.all_orders_prepaid_orders]))

                            // When prepaid details are missing, the amount is empty, and empty
                            // strings are passed for both discounts. The formatted discount text
                            // is still built from them.
                            addAll(state.data.prepaidServiceOrders.map { order ->
                                PrepaidOrderUIModel(
                                    orderId = order.id,
                                    carName = order.car.name,
                                    brand = order.car.brand,
                                    carNumber = order.car.carNumber,
                                    regionNumber = order.car.regionNumber,
                                    orderReason = when {
                                        order.visitReason.isRevocableCompany -> context.getStrings()[R.string.revocable_company]
                                        else -> order.visitReason.name
                                    },
                                    orderStatus = order.status,
                                    workProgressPercent = if (order.completionDateTime != null) {
                                        order.remainedWorkInPercentWithUsingStartTime
                                    } else {
                                        order.remainedWorkInPercentWithUsingVisitTime
                                    },
                                    orderNumber = if (order.number != null) "№ ${order.number}" else "",
                                    prepaymentAmount = order.prepaidServiceOrder?.znBalance ?: "",
                                    prepaymentDiscount = context.getFormattedStrings()[R.string.all_orders_delegate_prepaid_discount_value](
                                        order.prepaidServiceOrder?.discountOnWorks ?: "",
                                        order.prepaidServiceOrder?.discountOnDetail ?: "",
                                    ),
                                    startWork = when {
                                        // Pending orders show the visit time here too. Other
                                        // statuses prefer the start time.
                                        order.status == OrderStatus.PENDING -> {
                                            DateUtils.formatDatePrepaidOrder(order.visitDateTime)
                                        }
                                        else -> {
                                            order.startDateTime?.let { DateUtils.formatDatePrepaidOrder(it) }
                                                ?: DateUtils.formatDatePrepaidOrder(order.visitDateTime)
                                        }
                                    },
                                    endWork = when (order.status) {
                                        // The same three statuses force the placeholder, whatever
                                        // completion time is set.
                                        OrderStatus.PENDING, OrderStatus.PRELIMINARY, OrderStatus.CONFIRMED -> {
                                            context.getStrings()[R.string.specify3]
                                        }
                                        else -> {
                                            order.completionDateTime?.let { DateUtils.formatDatePrepaidOrder(it) }
                                                ?: context.getStrings()[R.string.specify3]
                                        }
                                    },
                                )
                            })
                        }
                        // All finished orders go into a single FinishedOrderListUIModel row after
                        // the header, unlike the one-row-per-order sections above.
                        if (state.data.finishedOrders.isNotEmpty()) {
                            add(TextFieldUIModel(context.getStrings()[R.string.finished_requests]))
                            add(
                                FinishedOrderListUIModel(
                                    finishedOrders = state.data.finishedOrders.map { order ->
                                        CarFinishedRequestUIModel(
                                            id = order.id,
                                            brand = order.car.brand,
                                            carNumber = order.car.carNumber,
                                            carName = order.car.name,
                                            regionNumber = order.car.regionNumber,
                                            reason = when {
                                                order.visitReason.isRevocableCompany -> context.getStrings()[R.string.revocable_company]
                                                else -> order.visitReason.name
                                            },
                                            endWork = (when (order.status) {
                                                // A CLOSED order shows its completion time, and any
                                                // other status shows its cancellation time. A null
                                                // time leaves the field empty.
                                                OrderStatus.CLOSED -> order.completionDateTime
                                                else -> order.cancellationDateTime
                                            })?.let { DateUtils.formatFullDateWithTime(it) } ?: "",
                                        )
                                    }
                                )
                            )
                        }
                    }
                } else {
                    // Without data the list is empty, so no rows are shown while loading.
                    emptyList()
                }
            )
        }
    }

}
