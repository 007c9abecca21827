/*
 * Builds a CarWithRevocableCompany from a chain of requests. It loads the car list, picks a car,
 * reads that car's prepaid service from the list and fetches the car's details. It then loads
 * visit reasons and adds the first one flagged as revocable company. Each request starts only
 * after the previous one succeeds. An error result from any request is emitted unchanged in place
 * of the model.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel
import ru.welratec.keyauto.domain.model.CarWithRevocableCompany

class GetCarWithRevocableCompanyUseCase(
    private val carRepository: CarRepository,
    private val referenceRepository: ReferenceRepository,
) {
    /**
     * The car list comes from the promotion endpoint when promotionId is set, otherwise from the
     * full list. isOffer for the visit reasons is true exactly in that case. Example: carId = null
     * and cars [7, 9] give id 7, load car 7 and set garageHasMoreOneCar to true.
     */
    operator fun invoke(carId: Long?, promotionId: Long?): Observable<RequestResult<CarWithRevocableCompany>> =
        (promotionId?.let { carRepository.getCarsForPromotion(it) } ?: carRepository.getCars())
            .flatMapResult(
                onSuccess = { carList ->
                    // Fall back to the first car in the garage when no car is given
                    val id = carId ?: carList.firstOrNull()?.id
                    val carCut = carList.firstOrNull { it.id == id }
                    val prepaidService: ActivePrepaidServiceModel? = carCut?.activePrepaidService
                    if (id != null) {
                        // The prepaid service comes from the list entry, not from the getCar
                        // response. If carId is not in the list, getCar still runs, but
                        // prepaidService is null.
                        carRepository.getCar(id).mapResult(
                            onSuccess = {
                                asResult(
                                    CarWithRevocableCompany(it, null,
                                        activePrepaidService = prepaidService,
                                        garageHasMoreOneCar = carList.size > 1)
                                )
                            },
                            onError = {
                                it
                            }
                        )
                    } else {
                        // This is reached only when carId is null and the list is empty. No
                        // details request is made, and the car and prepaid service stay null.
                        Observable.just(
                            asResult(
                                CarWithRevocableCompany(null, null,
                                    activePrepaidService = prepaidService,
                                    garageHasMoreOneCar = false)
                            )
                        )
                    }
                },
                onError = {
                    Observable.just(it)
                }
            ).flatMapResult(
                onSuccess = { carWithRevocableCompany ->
                    referenceRepository.getVisitReasons(skipRevocableCompany = false, city = null,
                        dealership = null, isOffer = promotionId != null)
                        .mapResult(
                            onSuccess = {
                                asResult(
                                    CarWithRevocableCompany(carWithRevocableCompany.car,
                                        it.firstOrNull { it.isRevocableCompany },
                                        carWithRevocableCompany.activePrepaidService,
                                        carWithRevocableCompany.garageHasMoreOneCar
                                    )
                                )
                            },
                            onError = {
                                it
                            }
                        )
                },
                onError = {
                    Observable.just(it)
                }
            )
}
