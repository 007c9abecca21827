/*
 * Builds one car detail model from six lookups for the same car id, each nested inside the
 * previous one's success branch. The lookups run one after another, not in parallel, so the model
 * exists only once all six have succeeded. In every flatMapResult, the second lambda wraps the
 * non-success value in Observable.just, so the first failed lookup's result ends the chain and is
 * emitted instead of the model.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.CarDetailModel

class GetCarDetailUseCase(
    private val carRepository: CarRepository,
    private val applicationRepository: ApplicationRepository,
    private val serviceRepository: ServiceRepository,
    private val getCarInsurances: GetCarInsurancesUseCase,
) {
    /**
     * ordersFinished comes from getGroupedCarOrdersByCar and orders from the prepaid variant. The
     * innermost mapResult assembles the model from all six captured values, and its { it } passes
     * a non-success value on unchanged.
     */
    operator fun invoke(carId: Long): Observable<RequestResult<CarDetailModel>> =
        carRepository.getCar(carId).flatMapResult({ car ->
            serviceRepository.getGroupedCarOrdersByCar(carId).flatMapResult({ ordersFinished ->
                serviceRepository.getGroupedCarOrdersByCarWithPrepaid(carId).flatMapResult({ orders ->
                    getCarInsurances.invoke(carId).flatMapResult({ carInsurance ->
                        serviceRepository.getPrepaidService(carId).flatMapResult({ service ->
                            serviceRepository.getPrepaidServiceId(carId).mapResult({ serviceId ->
                                CarDetailModel(
                                    carModel = car,
                                    carInsurancePoliciesModel = carInsurance,
                                    carOrders = orders,
                                    carFinishedOrders = ordersFinished,
                                    ptoOrder = service,
                                    ptoId = serviceId
                                ).asResult()
                            }, { it })
                        }, { Observable.just(it) })
                    }, { Observable.just(it) })
                }, { Observable.just(it) })
            }, { Observable.just(it) })
        }, { Observable.just(it) })
}
