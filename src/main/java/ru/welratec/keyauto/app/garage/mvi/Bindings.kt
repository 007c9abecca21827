/*
 * Wires the garage screen to the garage feature through a binder that connects on start and
 * disconnects on stop of the given lifecycle. UI events are mapped into feature wishes, and every
 * feature state is turned into a view model holding display flags and one flat list of items.
 * Feature news is passed to the news consumer unchanged. The list is ordered as drafts, booking
 * cars, cars, trade-in requests, and then the add-car and buy-back items once loading has
 * finished.
 */
package ru.welratec.keyauto.app.garage.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import ru.welratec.keyauto.app.garage.GarageFeature
import ru.welratec.keyauto.app.home.adapter.delegate.CarDraftUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.AddCarUIModel
import ru.welratec.keyauto.ui.delegates.BookingCarUIModel
import ru.welratec.keyauto.ui.delegates.BuyBackPolicyBtnsUIModel
import ru.welratec.keyauto.ui.delegates.CarTradeInUIModel
import ru.welratec.keyauto.ui.delegates.CarUIModel

/**
 * The context is only handed to the view model transformer, where it is used for price formatting.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: GarageFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, GarageFeature.News>() {

    /**
     * All three bindings from setup share this binder, so they start and stop together with the
     * lifecycle rather than staying connected while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<GarageFeature.News>
    ) {
        // Each view event becomes exactly one wish, with no filtering.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // Every state the feature emits is rebuilt into a full view model, including the whole
        // item list.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * This is rerun on each state, and it reads the current time, so the same state can give a
     * different progress value later.
     */
    private class ViewModelTransformer(private val context: Context) : (GarageFeature.State) -> ViewModel {
        override fun invoke(state: GarageFeature.State): ViewModel {
            // In the pull-to-refresh flag, && binds tighter than ||. For example, loading with 3
            // cars already present gives main loader false and pull-to-refresh true, while loading
            // with 0 cars gives the main loader only.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && state.data.cars.isEmpty(),
                isPullToRefreshVisible = state.dataOp.isRefreshing || state.dataOp.isLoading && state.data.cars.isNotEmpty(),
                bonusesCount = state.bonusesCount.toString(),
                isBonusesVisible = state.bonusesCount > 0,
                hasUnreadNotifications = state.data.notificationSummary.unreadCount > 0,
                data = ArrayList<DiffItem>().apply {
                    // Drafts take positions 0 to n-1, taken from their index in the draft list.
                    addAll(
                        state.data.carsDraft.mapIndexed { i, it -> CarDraftUIModel(it.id, it.name, i) }
                    )
                    // Booking cars are given no position here. The car and trade-in positions
                    // below add only the draft and car counts, so booking entries do not shift
                    // them.
                    addAll(
                        state.data.bookingCars.map {
                            // Visit and booked-until strings are parsed and then reformatted
                            // through two different date formats.
                            BookingCarUIModel(
                                id = it.id,
                                image = it.catalogCar?.mainImage!!,
                                brand = it.catalogCar!!.brand,
                                model = it.catalogCar.model,
                                visitDateTime = DateUtils.formatDate2(DateUtils.parseDate(it.visitDateTime)),
                                price = CommonUtils.formatPrice(
                                    context,
                                    it.transactionAmount
                                ),
                                bookedUntil = DateUtils.formatDate(DateUtils.parseDate(it.bookedUntil))
                            )
                        }
                    )
                    // positions continue after the drafts
                    addAll(
                        state.data.cars.mapIndexed { index, it ->
                            CarUIModel(
                                id = it.id,
                                carName = it.name,
                                brand = it.brand,
                                isInService = it.isService,
                                advicesCount = it.advicesCount,
                                personalOffersCount = it.personalOffersCount,
                                revocableCompaniesCount = it.revocableCompaniesCount,
                                endWork = it.order?.endWork?.let { date ->
                                    DateUtils.formatDateActiveOrder(date)
                                }.orEmpty(),
                                orderStatus = it.order?.status,
                                daysMaintenance = it.daysMaintenance,
                                newRecommendationsCount = it.order?.newRecommendationsCount ?: 0,
                                isOnlinePay = it.isOnlinePay,
                                activePrepaidService = it.activePrepaidService,
                                remainingMaintenancePercent = it.order?.endWork?.let { endWorkDateTime ->
                                    val currentDateTime = DateTime()
                                    // This is the share of the start-to-end work interval that has
                                    // already elapsed, taken from millisecond timestamps. For
                                    // example, start at 0 h, end at 10 h and now at 4 h gives
                                    // (4-0)/(10-0)*100 = 40. A missing start or end yields 0.
                                    it.order?.startWork?.let { startWork ->
                                        if (endWorkDateTime.isAfter(currentDateTime)) {
                                            ((currentDateTime.millis.toFloat() - startWork.millis) /
                                                    (endWorkDateTime.millis.toFloat() - startWork.millis) * 100).toInt()
                                        } else {
                                            // Once the end time is not after now, the value is 0
                                            // rather than 100.
                                            0
                                        }
                                    } ?: 0
                                } ?: 0,
                                picPosition = state.data.carsDraft.size + index,
                                carNumber = it.carNumber,
                                regionNumber = it.regionNumber
                            )
                        }
                    )
                    // positions continue after the drafts and the cars
                    addAll(
                        state.data.carTradeInRequests.mapIndexed { i, it ->
                            CarTradeInUIModel(
                                id = it.id,
                                carName = String.format(
                                    "%s / %s",
                                    it.catalogCarName,
                                    it.tradeinCarName
                                ),
                                dealerAddress = String.format(
                                    "%s,\n%s",
                                    it.dealer.city.name,
                                    it.dealer.street
                                ),
                                meetingTime = DateUtils.formatDateActiveOrder(it.meetingDatetime),
                                picPosition = state.data.carsDraft.size + state.data.cars.size + i
                            )
                        }
                    )
                    // While the data is loading, the add-car and buy-back items are left out. A
                    // refresh without isLoading keeps them at the end of the list.
                    if (!state.dataOp.isLoading) {
                        add(AddCarUIModel())
                        add(BuyBackPolicyBtnsUIModel())
                    }
                }
            )
        }
    }


    /**
     * Because this when is an expression with no else branch, it has to cover every UiEvent type.
     * Adding an event type therefore needs a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> GarageFeature.Wish {
        override fun invoke(event: UiEvent): GarageFeature.Wish {
            // The car and booking-car clicks pass their picPosition through unchanged. The draft
            // click passes only the draft id, and the trade-in click passes only the request id.
            return when (event) {
                is UiEvent.RefreshData -> GarageFeature.Wish.RefreshData
                is UiEvent.CarClicked -> GarageFeature.Wish.OpenCarDetail(event.id, event.picPosition)
                is UiEvent.CarDraftClicked -> GarageFeature.Wish.OpenCarDraft(event.draftId)
                is UiEvent.BookingCarClicked -> GarageFeature.Wish.OpenBookingCarDetail(event.id, event.picPosition)
                is UiEvent.CreateRequestClicked -> GarageFeature.Wish.CreateRequest
                is UiEvent.ProfileClicked -> GarageFeature.Wish.OpenProfile
                is UiEvent.BuyInsuranceClicked -> GarageFeature.Wish.OpenPolicyVariants
                is UiEvent.AddPolicyClicked -> GarageFeature.Wish.AddPolicy
                is UiEvent.RequestPolicyClicked -> GarageFeature.Wish.RequestPolicy
                is UiEvent.BuyBackCarClicked -> GarageFeature.Wish.BuyBackCar
                is UiEvent.NotificationsClicked -> GarageFeature.Wish.OpenNotifications
                is UiEvent.CarAddClicked -> GarageFeature.Wish.AddCar
                is UiEvent.TradeInRequestClicked -> GarageFeature.Wish.OpenCarTradeInRequest(event.id)
            }
        }
    }

}
