/*
 * Fetches the car list, then for each car fetches its full record and its insurance policies and
 * pairs them in a CarsInsurancePoliciesModel. The per-car streams are merged with flatMap, so the
 * list order follows emission order, not the order of the car list.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.CarCutModel

class GetAllInsurancesUseCase(
        private val carRepository: CarRepository
) {

    operator fun invoke(): Observable<RequestResult<List<CarsInsurancePoliciesModel>>> {
        // At every level, the second lambda of flatMapResult re-emits its value unchanged with
        // Observable.just.
        return carRepository.getCars()
                .flatMapResult({ cutCarsModel ->
                    val cars: List<CarCutModel> = cutCarsModel

                    // The car ids are flattened so each car is requested separately. toList waits
                    // for every per-car stream to complete before anything is emitted. After
                    // collecting, the first item that is itself a RequestResult replaces the whole
                    // list; otherwise the list is wrapped with asResult. For example, with three
                    // cars whose second stream forwards a RequestResult, only that second result
                    // is emitted.
                    Observable.just(cars.map { it.id })
                            .flatMapIterable { it }
                            .flatMap { id ->
                                carRepository.getCar(id)
                                        .flatMapResult({ catalogCarModel ->
                                            Observable.just(catalogCarModel).flatMap { car ->
                                                carRepository.getCarInsurancesPoliciesByCarId(car.id).flatMapResult({ polices ->
                                                    Observable.just(CarsInsurancePoliciesModel(car, polices))
                                                }, { Observable.just(it) })
                                            }
                                        }, { Observable.just(it) })

                            }
                            .toList()
                            .toObservable()
                            .map { it.toList() }
                            .map { items -> items.firstOrNull { it is RequestResult<*> } ?: items.asResult() }

                }, { Observable.just(it) }) as Observable<RequestResult<List<CarsInsurancePoliciesModel>>>
    }

}
