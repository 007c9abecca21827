/*
 * Turns one order screen's UI events into feature wishes, and the order feature's state and news
 * into the screen's view model and news consumer. The screen hands its three endpoints to setup,
 * and a lifecycle-scoped Binder wires them. UiEventTransformer maps each event to a single Wish.
 * ViewModelTransformer rebuilds the full list of list items and the button and progress flags from
 * each State, so nothing is kept between emissions.
 */
package ru.welratec.keyauto.app.order.mvi

import android.content.Context
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.order.OrderFeature
import ru.welratec.keyauto.app.order.OrderFeature.News
import ru.welratec.keyauto.app.order.OrderFeature.State
import ru.welratec.keyauto.app.order.OrderFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.TableFieldUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.ui.delegates.NavigationDestination
import ru.welratec.keyauto.ui.delegates.OrderTotalUIModel
import ru.welratec.keyauto.ui.delegates.RequestStatusUIModel
import ru.welratec.keyauto.ui.delegates.ServiceType
import ru.welratec.keyauto.ui.delegates.ServiceUIModel
import ru.welratec.keyauto.ui.delegates.Total2UIModel
import ru.welratec.keyauto.ui.delegates.WarningUIModel
import ru.welratec.keyauto.ui.delegates.carrequest.PtoInfoUIModel
import ru.welratec.keyauto.designsystem.R as DesignR

/**
 * Holds the three stream connections for the order screen; the feature and context are kept for
 * the whole lifetime of the instance, and the context is passed on to the state transformer for
 * string and resource lookups.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: OrderFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle keeps every binding of this binder active only between the
     * lifecycle's start and stop events, so events and state updates do not reach a stopped
     * screen.
     */
    private val binder = Binder(
        StartStopBinderLifecycle(lifecycleOwner)
    )

    /**
     * Wires three connections on the shared binder: UI events into the feature, feature state
     * through ViewModelTransformer into the view, and the feature's news stream straight through
     * without transformation.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // UiEvent -> feature
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // feature -> ViewModel -> viewModelConsumer
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // feature -> News -> newsConsumer
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * [UiEvent] -> [Wish] transformer
     */
    private class UiEventTransformer : (UiEvent) -> Wish {

        /**
         * Each event maps to exactly one Wish. Several different events map to the same wish, so
         * the feature cannot tell which control was tapped.
         */
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.RefreshData -> Wish.RefreshData
                is UiEvent.ConsultantClicked -> Wish.ChangeConsultant
                UiEvent.DealershipClicked -> Wish.OpenDealership
                UiEvent.CallClicked -> Wish.Call
                UiEvent.VisitDatetimeClicked -> Wish.ChangeVisitDatetime
                UiEvent.VisitReasonClicked -> Wish.OpenVisitReason
                UiEvent.OrderNumberClicked -> Wish.DownloadOrderDocument
                UiEvent.RevocableCompanyClicked -> Wish.OpenRevocableCompany
                UiEvent.RecommendationsClicked -> Wish.OpenRecommendations
                UiEvent.DeleteClicked -> Wish.DeleteOrder
                UiEvent.AcceptClicked -> Wish.AcceptChanges
                UiEvent.PayClicked -> Wish.Pay
                UiEvent.CancelClicked -> Wish.CancelChanges
                is UiEvent.MakeReviewClicked -> Wish.MakeReview(event.message, event.rating)
                is UiEvent.ServiceCardClicked -> when (event.destination) {
                    // A service card carries its own destination, so tapping the card and tapping
                    // the matching row lead to the same wish; for example, a card with
                    // VISIT_REASON gives the same wish as VisitReasonClicked.
                    NavigationDestination.VISIT_REASON -> Wish.OpenVisitReason
                    NavigationDestination.REVOCABLE_COMPANY -> Wish.OpenRevocableCompany
                    NavigationDestination.RECOMMENDATIONS -> Wish.OpenRecommendations
                }

                // The `when` has no else branch, so adding a UiEvent subtype without a mapping
                // here stops the code from compiling.
                UiEvent.OnPtoInfoClicked -> Wish.OpenPtoInfo
            }
    }

    /**
     * [State] -> [ViewModel] transformer
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {

        /**
         * Builds the screen list in a fixed order: status, dates, dealership, consultant, document
         * (closed orders), prepaid info, service, recommendations, totals, warning.
         */
        override fun invoke(state: State): ViewModel {
            // Every list item below depends on the order. With a null order the list stays empty
            // and only the progress flags in the returned model can be true.
            val order = state.order

            // With a null order, order?.status is null and `null in arrayOf(...)` is false, so no
            // next-step action is enabled before the order has loaded.
            val nextEnabled = order?.status in arrayOf(
                OrderStatus.CONFIRMED,
                OrderStatus.PENDING,
                OrderStatus.PRELIMINARY
            )

            // True only if the order exists, has editable recommendations or revocable companies,
            // and is neither CONFIRMED nor IN_WORK. For example, PENDING with editable
            // recommendations gives true, and the same order in CONFIRMED gives false.
            val editable =
                order != null &&
                        (order.isRecommendationsEditable || order.isRevocableCompaniesEditable) &&
                        order.status !in arrayOf(
                    OrderStatus.CONFIRMED,
                    OrderStatus.IN_WORK
                )

            // A prepaid order switches several results: the totals card warning, the pending
            // warning text, and it turns off the edit and next flags that require !prepaid.
            val prepaid = order?.prepaidServiceOrder != null

            // Items are appended in display order, so the position of each `items +=` below sets
            // the row order on screen.
            val items = mutableListOf<DiffItem>()

            // All rows below read fields of a non-null order; the smart cast from this check is
            // what allows `order.` without safe calls.
            if (order != null) {
                items += RequestStatusUIModel(
                    id = order.id,
                    carName = order.car.name,
                    orderStatus = order.status,
                    isRevocableCompany = order.visitReason.isRevocableCompany,
                    hasNewRecommendations = order.hasNewRecommendations,
                    isRecommendationsChanged = state.isRecommendationsChanged
                )
                // The start row depends on status, for which see the content branch. Its edit icon
                // follows canEditConsultant, and a zero is passed in place of a drawable resource
                // when that flag is false.
                items += TableFieldUIModel(
                    tag = "VISIT_DATETIME",
                    title = context.strings[R.string.car_order_start],
                    content =
                    if (order.status == OrderStatus.PENDING) {
                        // For a PENDING order the planned visit time is shown, because no actual
                        // start exists yet.
                        DateUtils.formatFullDateWithTime(order.visitDateTime)
                    } else {
                        // For any other status the actual start time is shown, and the planned
                        // visit time is used when startDateTime is null.
                        order
                            .startDateTime
                            ?.let { DateUtils.formatFullDateWithTime(it) }
                            ?: DateUtils.formatFullDateWithTime(order.visitDateTime)
                    },
                    icon = if (order.canEditConsultant) {
                        DesignR.drawable.ic_edit
                    } else {
                        0
                    },
                    Gravity.START
                )

                // Exactly one date row follows the start row: a cancellation date for CANCELLED
                // orders, otherwise a completion date.
                items += when (order.status) {
                    OrderStatus.CANCELLED -> TableFieldUIModel(
                        tag = null,
                        title = context.strings[R.string.car_order_cancel_date],
                        content = order.cancellationDateTime
                            ?.let { DateUtils.formatFullDateWithTime(it) } ?: context.strings[R.string.specify2],
                        icon = 0,
                        Gravity.START
                    )

                    else -> TableFieldUIModel(
                        tag = null,
                        title = context.strings[R.string.car_order_ending],
                        content = if (order.status == OrderStatus.PENDING
                            || order.status == OrderStatus.PRELIMINARY
                            || order.status == OrderStatus.CONFIRMED
                        ) {
                            // For orders that have not reached work, the completion date is never
                            // read; the placeholder string is shown even if completionDateTime is
                            // set.
                            context.strings[R.string.specify2]
                        } else {
                            order
                                .completionDateTime
                                ?.let { DateUtils.formatFullDateWithTime(it) }
                                ?: context.strings[R.string.specify2]
                        },
                        icon = 0,
                        Gravity.START
                    )
                }
                // The address is built by formatting the dealership's city name and street into a
                // two-argument format string from resources.
                items += TableFieldUIModel(
                    tag = "DEALERSHIP",
                    title = context.strings[R.string.car_order_address],
                    content = context.getString(R.string.dealership_address_format2).format(
                        order.dealership.city.name,
                        order.dealership.street
                    ),
                    icon = DesignR.drawable.ic_arrow_right,
                    Gravity.START
                )
                // With no consultant assigned, a fixed "any consultant" string is shown instead of
                // a name.
                items += TableFieldUIModel(
                    tag = "CONSULTANT",
                    title = context.strings[R.string.car_order_consultant],
                    content = order.consultant?.name
                        ?: context.strings[R.string.any_consultant],
                    icon = if (order.canEditConsultant) {
                        DesignR.drawable.ic_edit
                    } else {
                        0
                    },
                    Gravity.START
                )
                // Only a CLOSED order has a document; tapping this row downloads its PDF.
                if (order.status == OrderStatus.CLOSED) {
                    items += TableFieldUIModel(
                        tag = "NUMBER",
                        title = context.strings[R.string.order],
                        content = context.strings[R.string.download_pdf_document],
                        icon = DesignR.drawable.ic_download,
                        Gravity.START
                    )
                }

                // The card only appears for prepaid orders. Both discounts get a leading minus
                // sign by string concatenation, so a discountOnWorks of 10 is shown as "-10".
                order.prepaidServiceOrder?.let {
                    items += PtoInfoUIModel(
                        prepaymentAmount = it.znBalance,
                        prepaymentWorkDiscount = "-${it.discountOnWorks}",
                        prepaymentMaterialsDiscount = "-${it.discountOnDetail}"
                    )
                }

                // The visit reason card and the revocable companies card exclude each other: a
                // revocable visit reason shows companies instead, and only when the list is not
                // empty.
                if (!order.visitReason.isRevocableCompany) {
                    val servicePrice = order.formatServiceWorksPrice(context)

                    items += ServiceUIModel(
                        serviceType = ServiceType.VISIT_REASON,
                        title = order.visitReason.name,
                        subtitle = null,
                        label =
                        when {
                            // A blank formatted price gives the "specify price" text. PENDING
                            // shows the price as suggested and any other status as selected, and
                            // only the selected form is outlined. The card is clickable only when
                            // serviceWorkPrice is non-null.
                            servicePrice.isBlank() -> context.getString(R.string.specify_price)
                            order.status == OrderStatus.PENDING ->
                                context.formattedStrings[R.string.suggested](
                                    servicePrice
                                )

                            else -> context.formattedStrings[R.string.selected](servicePrice)
                        },
                        isLabelOutlined = servicePrice.isNotBlank() && order.status != OrderStatus.PENDING,
                        isNeedToConfirm = false,
                        isClickable = order.serviceWorkPrice != null,
                        destinationOnCLick = NavigationDestination.VISIT_REASON,
                    )
                } else if (order.revocableCompanies.isNotEmpty()) {
                    // The title is a generic service title, and the companies appear in the
                    // subtitle; the label is a fixed zero-sum string.
                    items += ServiceUIModel(
                        serviceType = ServiceType.VISIT_REASON,
                        title = context.getString(R.string.car_card_service_title),
                        subtitle = when {
                            // With one company its name is the subtitle, and with exactly two the
                            // subtitle is the second company's name.
                            order.revocableCompanies.size == 1 -> order.revocableCompanies[0].name
                            order.revocableCompanies.size == 2 -> order.revocableCompanies[1].name
                            // With more than two, the plural resource gets size - 1 as both the
                            // quantity and the text, so three companies give a count of 2.
                            order.revocableCompanies.size > 2 -> context.formattedStrings[R.plurals.and_more_companies](
                                order.revocableCompanies.size - 1,
                                (order.revocableCompanies.size - 1).toString()
                            )

                            else -> null
                        },
                        label = context.getString(R.string.sum0),
                        isLabelOutlined = true,
                        isNeedToConfirm = false,
                        isClickable = true,
                        destinationOnCLick = NavigationDestination.REVOCABLE_COMPANY,
                    )
                }

                // Locally changed selections take priority. Without local changes, orders that
                // need work with advices show their advices, and all others show their
                // recommendations.
                val recommendations = when {
                    state.isRecommendationsChanged -> state.selectedRecommendations
                    order.needWorkWithAdvices -> order.advices
                    else -> order.recommendations
                }
                // True when advices are shown as they came from the order with no local changes;
                // this controls whether price labels are hidden or phrased as suggestions below.
                val isAdviceState =
                    !state.isRecommendationsChanged && order.needWorkWithAdvices

                // Recommendation cards are skipped for revocable visit reasons and for an empty
                // list, which also means the first() calls below run on a non-empty source.
                if (!order.visitReason.isRevocableCompany && recommendations.isNotEmpty()) {
                    // Items in NEW state take priority. Any NEW item leads to the first branch,
                    // and only lists with no NEW item reach the ADVICE/APPROVED branch.
                    if (recommendations.any { it.state == OrderUnitStatus.NEW }) {
                        val newItems = recommendations.filter { it.state == OrderUnitStatus.NEW }
                        // When both NEW and APPROVED items exist, two cards are added: new items
                        // as an addition and approved items as a selection.
                        if (recommendations.any { it.state == OrderUnitStatus.APPROVED }) {
                            val approvedItems =
                                recommendations.filter { it.state == OrderUnitStatus.APPROVED }

                            // The first new item is the title. Two items put the second name in
                            // the subtitle, and more than two use the plural with size - 1. Null
                            // prices count as 0.0, so prices of 100, null and 50 sum to 150 for
                            // the addition label. The card needs confirmation only while the order
                            // is IN_WORK.
                            items += ServiceUIModel(
                                serviceType = ServiceType.RECOMMENDATIONS,
                                title = newItems.first().name,
                                subtitle =
                                if (newItems.size == 2) {
                                    newItems[1].name
                                } else if (newItems.size > 2) {
                                    context.formattedStrings[R.plurals.and_more_recommendations](
                                        newItems.size - 1,
                                        (newItems.size - 1).toString()
                                    )
                                } else {
                                    null
                                },
                                label = context.formattedStrings[R.string.addition](
                                    CommonUtils.formatPrice(
                                        context,
                                        newItems.sumOf { it.price ?: 0.0 }
                                    )
                                ),
                                isLabelOutlined = true,
                                isNeedToConfirm = order.status == OrderStatus.IN_WORK,
                                isClickable = true,
                                destinationOnCLick = NavigationDestination.RECOMMENDATIONS,
                            )
                            // A single approved item is shown by name, and several approved items
                            // get the generic service title. The subtitle follows the same 2 or
                            // more-than-2 rule, and the label sums only the approved prices.
                            items += ServiceUIModel(
                                serviceType = ServiceType.RECOMMENDATIONS,
                                title = if (approvedItems.size == 1) {
                                    approvedItems.first().name
                                } else {
                                    context.getString(R.string.car_card_service_title)
                                },
                                subtitle =
                                if (approvedItems.size == 2) {
                                    approvedItems[1].name
                                } else if (approvedItems.size > 2) {
                                    context.formattedStrings[R.plurals.and_more_recommendations](
                                        approvedItems.size - 1,
                                        (approvedItems.size - 1).toString()
                                    )
                                } else {
                                    null
                                },
                                label = context.formattedStrings[R.string.selected](
                                    CommonUtils.formatPrice(
                                        context,
                                        approvedItems.sumOf { it.price ?: 0.0 })
                                ),
                                isLabelOutlined = true,
                                isNeedToConfirm = false,
                                isClickable = true,
                                destinationOnCLick = NavigationDestination.RECOMMENDATIONS,
                            )
                        } else {
                            // Only NEW items exist here, possibly mixed with other non-approved
                            // states, so one card is added. Its price label is omitted in advice
                            // state and otherwise shown as a suggested sum of the NEW items.
                            items += ServiceUIModel(
                                serviceType = ServiceType.RECOMMENDATIONS,
                                title = newItems.first().name,
                                subtitle =
                                if (newItems.size == 2) {
                                    newItems[1].name
                                } else if (newItems.size > 2) {
                                    context.formattedStrings[R.plurals.and_more_recommendations](
                                        newItems.size - 1,
                                        (newItems.size - 1).toString()
                                    )
                                } else {
                                    null
                                },
                                label = if (!isAdviceState) {
                                    context.formattedStrings[R.string.suggested](
                                        CommonUtils.formatPrice(
                                            context,
                                            newItems.sumOf { it.price ?: 0.0 })
                                    )
                                } else {
                                    null
                                },
                                isLabelOutlined = false,
                                isNeedToConfirm = order.status == OrderStatus.IN_WORK,
                                isClickable = true,
                                destinationOnCLick = NavigationDestination.RECOMMENDATIONS,
                            )
                        }
                    } else {
                        // Without NEW items, only ADVICE and APPROVED items are named on the card;
                        // other states count toward no title or subtitle.
                        val itemsToShow =
                            recommendations.filter {
                                it.state == OrderUnitStatus.ADVICE || it.state == OrderUnitStatus.APPROVED
                            }

                        // The title and subtitle come from the filtered list, while the pending
                        // suggested label sums all recommendations, whatever their state.
                        items += ServiceUIModel(
                            serviceType = ServiceType.RECOMMENDATIONS,
                            title = itemsToShow.first().name,
                            subtitle = when {
                                itemsToShow.size == 2 -> itemsToShow[1].name
                                itemsToShow.size > 2 -> context.formattedStrings[R.plurals.and_more_recommendations](
                                    itemsToShow.size - 1,
                                    (itemsToShow.size - 1).toString()
                                )

                                else -> null
                            },
                            label = when {
                                // In advice state, a PENDING order shows the total of all
                                // recommendations as suggested, and this is the only unoutlined
                                // case.
                                isAdviceState && order.status == OrderStatus.PENDING -> context.formattedStrings[R.string.suggested](
                                    CommonUtils.formatPrice(
                                        context,
                                        recommendations.sumOf { it.price ?: 0.0 }
                                    )
                                )

                                // Outside advice state, only the approved items are summed as
                                // selected. For example, approved 200 and advice 300 give a label
                                // of 200. Advice state in any non-pending status gets no label.
                                !isAdviceState -> context.formattedStrings[R.string.selected](
                                    CommonUtils.formatPrice(
                                        context,
                                        recommendations
                                            .filter { it.state == OrderUnitStatus.APPROVED }
                                            .sumOf { it.price ?: 0.0 }
                                    )
                                )

                                else -> null
                            },
                            isLabelOutlined = !isAdviceState || order.status != OrderStatus.PENDING,
                            isNeedToConfirm = false,
                            isClickable = true,
                            destinationOnCLick = NavigationDestination.RECOMMENDATIONS,
                        )
                    }
                }
                // Read once into a local so that the smart cast to non-null works inside the title
                // branch.
                val prepaidServiceOrder = order.prepaidServiceOrder
                // For prepaid orders, the visit reason name is followed by a fixed text and the
                // prepaid order's numberTo.
                val totalTitle =
                    if (prepaidServiceOrder == null) {
                        order.visitReason.name
                    } else {
                        order.visitReason.name + " ТО${prepaidServiceOrder.numberTo}"
                    }

                // Each price prefers the pre-calculation from state when one exists, and falls
                // back to the order's own formatting. The results are strings, and a blank one is
                // treated as absent below.
                val services =
                    state.orderPreCalc?.formatServiceWorksPrice(context) ?: order.formatServiceWorksPrice(
                        context
                    )
                val recommendationsPrice =
                    state.orderPreCalc?.formatRecommendationsPrice(context) ?: order.formatRecommendationsPrice(
                        context
                    )
                val personalOffers =
                    state.orderPreCalc?.formatPersonalOffersPrice(context) ?: order.formatPersonalOffersPrice(
                        context
                    )
                val discount =
                    state.orderPreCalc?.formatDiscountPrice(context) ?: order.formatDiscountPrice(
                        context
                    )

                // The totals card is hidden for PENDING orders and for revocable visit reasons. It
                // also needs at least one non-blank price, so an order whose four prices are all
                // blank gets no card.
                if (order.status != OrderStatus.PENDING &&
                    !order.visitReason.isRevocableCompany &&
                    (services.isNotBlank() ||
                            recommendationsPrice.isNotBlank() ||
                            personalOffers.isNotBlank() ||
                            discount.isNotBlank())
                ) {
                    items += OrderTotalUIModel(
                        serviceWorkName = totalTitle,
                        serviceWorkPrice = services,
                        recommendationsPrice = recommendationsPrice,
                        personalOffersPrice = personalOffers,
                        bonusPrice = discount,
                        serviceRecommendation = order.serviseRecommendation,
                        shouldShowPrepaidWarning = prepaid,
                    )
                }

                // The total follows the same preference, taking the pre-calculation first and then
                // the order's own value.
                val total = state.orderPreCalc?.formatTotalPrice(context) ?: order.formatTotalPrice(
                    context
                )

                // The overall total row needs a non-pending status and a non-blank total,
                // independently of whether the totals card above was added.
                if (order.status != OrderStatus.PENDING && total.isNotBlank()) {
                    items += Total2UIModel(
                        total = total,
                        totalUnspecified = false
                    )
                }
                // Only PENDING orders end with a warning, and its text is chosen by the prepaid
                // flag.
                if (order.status == OrderStatus.PENDING) {
                    items += WarningUIModel(
                        msg =
                        if (prepaid) {
                            context.strings[R.string.long_text44]
                        } else {
                            context.strings[R.string.long_text23]
                        }
                    )
                }
            }

            // The first flag is true for an initial load with no order yet, or while any delete,
            // update, pre-calculation, review or payment operation runs. The second is true for a
            // refresh, or for a reload over an order already on screen, so the two split a load by
            // whether content exists. The remaining flags combine status with the editable,
            // nextEnabled and prepaid values above. For example, a CONFIRMED order that is not
            // editable and not prepaid gets nextEnabled && !editable && !prepaid as true. The
            // phone flag is false when the order or its phone is missing or blank.
            return ViewModel(
                (state.orderLoadingOp.isLoading && order == null)
                        || state.orderDeletingOp.inProgress
                        || state.orderUpdatingOp.inProgress
                        || state.orderPreCalcOp.inProgress
                        || state.postReviewOp.inProgress
                        || state.paymentRequestOp.inProgress,
                state.orderLoadingOp.isRefreshing
                        || (state.orderLoadingOp.isLoading && order != null),
                items,
                order != null && (order.status == OrderStatus.PRELIMINARY
                        || order.hasNewRecommendations
                        || ((order.status == OrderStatus.PENDING || order.status == OrderStatus.IN_WORK)
                        && state.isRecommendationsChanged)),
                editable && !prepaid,
                nextEnabled && editable && !prepaid,
                order != null && order.hasNewRecommendations && order.status != OrderStatus.IN_WORK,
                nextEnabled && !editable && !prepaid,
                order != null &&
                        order.status == OrderStatus.COMPLETED &&
                        order.dealership.isOnlinePurchase,
                !order?.dealership?.phone.isNullOrBlank(),
                state.order?.number,
                order != null && !state.isRecommendationsChanged && order.needWorkWithAdvices,
                order != null && (order.status == OrderStatus.PRELIMINARY
                        || order.hasNewRecommendations
                        || ((order.status == OrderStatus.PENDING || order.status == OrderStatus.IN_WORK)
                        && state.isRecommendationsChanged)),
                editable && prepaid,
            )
        }
    }
}
