/*
 * Connects the car info screen to CarInfoFeature through a binder tied to the screen lifecycle. UI
 * events go in and each is mapped to one Wish. Each State the feature emits is turned into a flat
 * ViewModel, including a DiffItem list whose rows are built in a fixed order. News from the
 * feature goes to the news consumer unchanged. Nothing flows until setup has been called, and the
 * binder only keeps the connections live while the lifecycle is started.
 */
package ru.welratec.keyauto.app.carinfo.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import org.joda.time.Days
import ru.welratec.keyauto.app.carinfo.CarInfoFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.PolicyRequestStatus
import ru.welratec.keyauto.ui.delegates.PolicyItemUIModel
import ru.welratec.keyauto.ui.delegates.PolicyRequestItemUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.ButtonsTags
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoButtonsUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoInsuranceUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoServiceItemUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoTableFieldUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarInfoVisitHistoryUIModel
import ru.welratec.keyauto.ui.delegates.carinfo.CarPtoInfoUIModel

/**
 * Takes the lifecycle only to build the binder; the feature and context are kept for the
 * transformers.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarInfoFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CarInfoFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events and states are not delivered while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Each call adds three connections to the same binder: events to the feature, states to the
     * view, and news to the consumer.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarInfoFeature.News>
    ) {
        // using applies UiEventTransformer to each UI event before it reaches the feature as a
        // Wish.
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        // The feature acts as the source of states here, and each state is rebuilt into a complete
        // ViewModel rather than patched.
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
        // News is passed through as is, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when has no else branch, so a new UiEvent type will not compile until it gets a mapping.
     * BuyInsuranceClicked and CallClicked both lead to the same Call wish.
     */
    private class UiEventTransformer : (UiEvent) -> CarInfoFeature.Wish {
        override fun invoke(event: UiEvent): CarInfoFeature.Wish =
            when (event) {
                is UiEvent.ActiveRecommendationsClicked -> CarInfoFeature.Wish.OpenRecommendations
                is UiEvent.BuyInsuranceClicked -> CarInfoFeature.Wish.Call
                is UiEvent.CreateRequestClicked -> CarInfoFeature.Wish.CreateRequest
                is UiEvent.CallClicked -> CarInfoFeature.Wish.Call
                is UiEvent.HistoryClicked -> CarInfoFeature.Wish.OpenHistory
                is UiEvent.RevocableCompanyClicked -> CarInfoFeature.Wish.OpenRevocableCompany
                is UiEvent.RequestPolicyClicked -> CarInfoFeature.Wish.RequestPolicy
                is UiEvent.BuyBackButtonClicked -> CarInfoFeature.Wish.RequestBuyBack
                is UiEvent.DeleteCarPressed -> CarInfoFeature.Wish.DeleteCar
                is UiEvent.ShowCarCharacteristics -> CarInfoFeature.Wish.ShowCarCharacteristics
                is UiEvent.PolicyClicked -> CarInfoFeature.Wish.OpenPolicy(event.id)
                is UiEvent.PolicyRequestClicked -> CarInfoFeature.Wish.OpenPolicyRequest(event.id)
                is UiEvent.TableItemClick -> CarInfoFeature.Wish.TableItemClicked(event.tag)
                is UiEvent.PolicyButtonClicked -> CarInfoFeature.Wish.OpenPolicyVariants
                is UiEvent.AddPolicyClicked -> CarInfoFeature.Wish.AddPolicy
                is UiEvent.CancelPolicyRequestClicked -> CarInfoFeature.Wish.CancelRequest(event.policyRequestId)
                is UiEvent.DeletePolicyClicked -> CarInfoFeature.Wish.DeletePolicy(event.policyId)
                is UiEvent.RefreshData -> CarInfoFeature.Wish.RefreshData
                is UiEvent.DealerRouteClicked -> CarInfoFeature.Wish.OpenDealerRoute
                is UiEvent.PtoInfoClicked -> CarInfoFeature.Wish.OpenPtoInfo
                is UiEvent.ItemOrderClicked -> CarInfoFeature.Wish.OpenService(event.id, event.backgroundStyle)
            }
    }

    /**
     * Pure mapping from State to ViewModel; the context is used only to resolve strings and format
     * values.
     */
    private class ViewModelTransformer(
        private val context: Context
    ) : (CarInfoFeature.State) -> ViewModel {
        /**
         * With no data, the service button is hidden, its text is empty and the list is null.
         * isCarValidated defaults to true in that case. Both the progress bar and pull-to-refresh
         * follow carLoadingOp.inProgress.
         */
        override fun invoke(state: CarInfoFeature.State): ViewModel = ViewModel(
            showServiceButton = state.data != null,
            isCarValidated = state.data?.carModel?.isValidated ?: true,
            serviceButtonText = state.data?.let {
                // The button text is chosen by whether the car is currently in service.
                if (it.carModel.inService) context.getString(R.string.car_info_service_button_in_service) ?: ""
                else  context.getString(R.string.car_info_service_button_create_request) ?: ""
            } ?: "",
            isProgressBarVisible = state.carLoadingOp.inProgress,
            data = state.data?.let {

                // Rows are added in this order: maintenance, warranty, last visit, buttons,
                // prepaid maintenance, advices, personal offers, insurance block, visit history.
                // Each optional row is skipped when its data is missing.
                ArrayList<DiffItem>().apply {

                    // пробег до ближайшего ТО && Дней до ТО, гарантия до \ обычная таблица (спец. статус или значения нет)
                    var mileageString = it.carModel.formatMileageBeforeMaintenance(context)
                    // Days are only shown together with mileage. A days value with no mileage
                    // produces no row.
                    val days = it.carModel.daysMaintenance
                    if (mileageString != null && days != null)
                        // Used only when both values exist. The plural resource gets days.toInt()
                        // to choose the plural form and days to fill the number. That text and the
                        // mileage then go into the combined template; for example, 12 days plus a
                        // mileage string gives one line holding both.
                        mileageString = context.formattedStrings[R.string.before_maintenance_format]
                            .invoke(
                                context.formattedStrings[R.plurals.plurals_count_days].invoke(days.toInt(), days),
                                mileageString
                            )
                    else if (mileageString == null)
                        // A null mileage becomes empty, so the blank check below drops the row.
                        mileageString = ""
                    // isNotBlank also drops a mileage string made only of whitespace.
                    if (mileageString.isNotBlank())
                        add(
                            CarInfoTableFieldUIModel(
                                null,
                                title = context.getString(R.string.car_info_before_maintenance),
                                content = mileageString
                            )
                        )

                    // The inner it shadows the outer item and is the warranty end date.
                    it.carModel.endWarranty?.let {
                        add(
                            CarInfoTableFieldUIModel(
                                null,
                                title = context.getString(R.string.car_info_warranty_expiring),
                                content = DateUtils.formatDate(it)
                            )
                        )
                    }

                    // Дата последнего визита
                    it.carModel.lastVisitDate?.let { lastVisitDate ->
                        add(
                            CarInfoTableFieldUIModel(
                                null,
                                title = context.getString(R.string.car_info_last_visit_date),
                                content = DateUtils.formatDate(lastVisitDate),
                                serviceInWork = it.carModel.inService
                            )
                        )
                    }

                    // Кнопки
                    val buttonsTagSet = mutableSetOf<ButtonsTags>()
                    // Both tags are added without any condition, so every built list enables the
                    // same two buttons.
                    buttonsTagSet.add(ButtonsTags.INSURANCE_POLICY)
                    buttonsTagSet.add(ButtonsTags.BUYBACK_CAR)

                    // Only the first policy's needRenew reaches the buttons row; with no policies,
                    // firstOrNull passes null.
                    val policyRenewList = it.carInsurancePoliciesModel.policies.map { it.needRenew }
                    add(CarInfoButtonsUIModel(null, enabledButtons = buttonsTagSet, needRenew = policyRenewList.firstOrNull()))

                    //Вохочер ПТО
                    it.ptoOrder?.let { activePTO ->
                        val order = it.carOrders.firstOrNull { order ->
                            order.id == it.ptoId
                        } ?: return@let
                        // Reaching this line means carOrders contains an order whose id equals
                        // ptoId; otherwise return@let has already skipped the whole block.
                        val startDate = DateUtils.formatDate(activePTO.dateRegistration)
                        val endDate = DateUtils.formatDate(activePTO.dateEnd)

                        // The prepaid row also needs prepaidServiceNumbers and ptoId to be
                        // non-null. The address uses the first space-separated word of the
                        // dealership name, so "Alpha Motors" contributes "Alpha".
                        state.prepaidServiceNumbers?.let { numbersSet ->
                            it.ptoId?.let { id ->
                                add(
                                    CarPtoInfoUIModel(
                                        prepaidOrderId = id,
                                        toNum = activePTO.numberTo,
                                        contract = "№ ${activePTO.number ?: ""}",
                                        term = "$startDate" + " - " + endDate,
                                        prepaymentAmount = activePTO.znBalance,
                                        generalBalance = activePTO.ptoBalance,
                                        address = "${order.dealership.city.name}, ${order.dealership.street}, ${order.dealership.name.split(" ").first()}",
                                        prepaymentDiscount = context.formattedStrings[R.string.all_orders_delegate_prepaid_discount_value]
                                            .invoke(activePTO.discountOnWorks, activePTO.discountOnDetail),
                                        servicePrepaidNumbers = numbersSet
                                    )
                                )
                            }
                        }
                    }


                    // Рекомендации по работам (не из заказов, в обычной таблице)
                    if (it.carModel.inService.not() && it.carModel.advices.any { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }) {
                        // Only NEW and ADVICE advices are summed, and a null price counts as 0.0;
                        // prices 1000.0 and null give 1000.0. The title is the first matching
                        // advice. The count in the extra text is the size of the whole advices
                        // list minus one.
                        val price = CommonUtils.formatPrice(context, it.carModel.advices.filter { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }.sumOf { it.price ?: 0.0 })
                        // This row appears only while the car is not in service and at least one
                        // advice is NEW or ADVICE.
                        add(
                            CarInfoServiceItemUIModel(
                                tag = "SERVICE_ITEM_RECOMMENDATION_TAG",
                                serviceItemTypeTitle = context.getString(R.string.car_card_service_title),
                                serviceItemTypeIcon = ru.welratec.keyauto.designsystem.R.drawable.ic_wrench,
                                title = it.carModel.advices.first { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }.name,
                                additionalInfo = if (it.carModel.advices.size > 1) "и еще %d кампании".format(it.carModel.advices.size - 1) else "",
                                price = price
                            )
                        )
                    }

                    // Персональные рекомендации (не из заказов, в обычной таблице)
                    if (it.carModel.personalOffers.isNotEmpty()) {
                        // All personal offers are summed in the same way, with null prices counted
                        // as 0.0. This row uses the same tag string as the advice row.
                        val price = CommonUtils.formatPrice(context, it.carModel.personalOffers.sumOf { it.price ?: 0.0 })
                        add(
                            CarInfoServiceItemUIModel(
                                tag = "SERVICE_ITEM_RECOMMENDATION_TAG",
                                serviceItemTypeTitle = context.getString(R.string.car_info_service_item_recommendation),
                                serviceItemTypeIcon = ru.welratec.keyauto.designsystem.R.drawable.ic_wrench,
                                title = it.carModel.personalOffers.first().name,
                                additionalInfo = if (it.carModel.personalOffers.size > 1) "и еще %d рекомендации".format(it.carModel.personalOffers.size - 1) else "",
                                price = price
                            )
                        )
                    }

                    // Полисы и запросы в polic table
                    val policyRequestsList = ArrayList<PolicyRequestItemUIModel>()
                    // Both lists are filled below and then packed into a single insurance row.
                    val policyList = ArrayList<PolicyItemUIModel>()
                    // Cancelled requests are dropped and the order of the rest is kept.
                    it.carInsurancePoliciesModel.requests.filter{ it.state != PolicyRequestStatus.CANCELLED }.map {
                        PolicyRequestItemUIModel(
                            id = it.id,
                            policyType = when (it.insuranceType) {
                                // This when covers every InsurancePolicyType, so a new type needs
                                // a branch here.
                                InsurancePolicyType.OSAGO -> context.strings[R.string.osago_type]
                                InsurancePolicyType.KASKO -> context.strings[R.string.kasko_type]
                            },
                            policyRequestStatus = when (it.state) {
                                PolicyRequestStatus.NEW -> context.getString(R.string.policy_request_status_new)
                                PolicyRequestStatus.PROCESSING -> context.getString(R.string.policy_request_status_processing)
                                PolicyRequestStatus.COMPLETED -> context.getString(ru.welratec.keyauto.R.string.policy_request_status_completed)
                                PolicyRequestStatus.CANCELLED -> context.getString(ru.welratec.keyauto.R.string.policy_request_status_cancelled)
                            },
                            dealership = "${it.dealershipModel?.getFormattedAddress(context) ?: ""}, ${it.dealershipModel?.name ?: ""}",
                            statusDisplay = it.stateDisplay
                        )
                    }.let {
                        // addAll copies the mapped requests into the list declared above.
                        policyRequestsList.addAll(it)
                    }
                    // Policies are not filtered; every policy gets its own item.
                    it.carInsurancePoliciesModel.policies.map {
                        // needRenewDays counts whole days from today's midnight to endDate. An end
                        // date ten days ahead gives 10, and a past end date gives a negative
                        // number.
                        PolicyItemUIModel(
                            id = it.uuid,
                            policyType = it.type,
                            insuranceCompany = it.insuranceCompanyName,
                            polisNumber = it.number,
                            polisSeries = it.series,
                            policyDateStart = DateUtils.formatDate(it.startDate),
                            policyDateEnd = DateUtils.formatDate(it.endDate),
                            needRenew = it.needRenew,
                            showArrow = true,
                            needRenewDays = Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), it.endDate).days
                        )
                    }.let {
                        // addAll copies the mapped policies into the list declared above.
                        policyList.addAll(it)
                    }

                    // The insurance block is added only when at least one of the two lists has
                    // entries. Its id is always 1L.
                    if (policyRequestsList.isNotEmpty() || policyList.isNotEmpty()) {
                        add(
                            CarInfoInsuranceUIModel(
                                id = 1L,
                                policyRequests = policyRequestsList,
                                policies = policyList
                            )
                        )
                    }

                    // Запись
                    if (it.carFinishedOrders.isNotEmpty()) {
                        // Uses the last element of carFinishedOrders, so which visit is shown
                        // depends on how that list is ordered.
                        val order = it.carFinishedOrders.last()
                        // The car's name, brand and plate come from the car model; only the reason
                        // and time come from the order.
                        add(
                            CarInfoVisitHistoryUIModel(
                                null,
                                carName = it.carModel.name, brand = it.carModel.brand, carNumber = it.carModel.carNumber, regionNumber = it.carModel.regionNumber,
                                visitReason = order.visitReason.name,
                                visitDateTime = if (order.status == OrderStatus.CLOSED) {
                                    // A CLOSED order shows its completion time, and a missing time
                                    // gives an empty string.
                                    order.completionDateTime?.let { DateUtils.formatFullDateWithTime(it) } ?: ""
                                } else {
                                    // Any other status shows the cancellation time, with an empty
                                    // string when it is null.
                                    order.cancellationDateTime?.let { DateUtils.formatFullDateWithTime(it) } ?: ""
                                }
                            )
                        )
                    }
                }
            },
            backgroundStyle = state.bgStyle,
            isPullToRefreshVisible = state.carLoadingOp.inProgress
        )
    }
}
