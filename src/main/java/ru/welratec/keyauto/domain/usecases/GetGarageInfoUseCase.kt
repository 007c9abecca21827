/*
 * Builds the garage screen model by chaining five repository requests through nested
 * RequestResult-aware operators on RxJava Observables. Each request starts only from the success
 * lambda of the one before it, so every earlier value is in scope at the innermost step. The
 * outcome is either the combined model or the first non-success result.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.domain.model.BookingCarModel
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarDraftModel
import ru.welratec.keyauto.domain.model.GarageScreenInfoModel
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * Keeps no state of its own besides the four repositories, and each invoke call builds a fresh
 * chain.
 */
class GetGarageInfoUseCase(
    private val carRepository: CarRepository,
    private val orderRepository: OrderRepository,
    private val applicationRepository: ApplicationRepository,
    private val notificationRepository: NotificationRepository
) {

    // Loads cars, drafts, notifications, bookings and trade-in requests one after another;
    // the first error stops the chain and is passed through unchanged.
    operator fun invoke():
            Observable<RequestResult<GarageScreenInfoModel>> {
        // Every flatMapResult takes a success lambda and a second lambda for the non-success
        // result. The second lambdas here wrap that result in Observable.just so it leaves the
        // nesting as is. Because of the nesting, the requests run one after another rather than in
        // parallel.
        return carRepository.getCars().flatMapResult({ carsResult: List<CarCutModel> ->
            carRepository.getCarsDraft().flatMapResult({ carsDraftResult: List<CarDraftModel> ->
                notificationRepository.getNotificationSummary()
                    .flatMapResult({ notificationsResult: NotificationSummaryModel ->
                        orderRepository.getBookingCars().flatMapResult({ bookingResult: List<BookingCarModel> ->
                            applicationRepository.getCarsTradeInRequests().mapResult({ tradeInRequests: List<TradeinRequestModel> ->
                                val model = GarageScreenInfoModel(
                                    carsResult,
                                    carsDraftResult,
                                    bookingResult,
                                    notificationsResult,
                                    tradeInRequests,
                                )
                                // The arguments above go in as cars, drafts, bookings,
                                // notifications, trade-ins, which is not the loading order.
                                // mapResult takes a plain RequestResult here, so its error lambda
                                // returns its input without Observable.just.
                                model.asResult()
                            }, { result -> result })
                        }, { result -> Observable.just(result) })

                    }, { result -> Observable.just(result) })
            }, { result -> Observable.just(result) })
        }, { result -> Observable.just(result) })

    }
}
