/*
 * Builds a car's info-orders view by loading its ownership cost first and then its service
 * requests, and combining both into one CarInfoOrders. The requests call is made only inside the
 * first lambda passed to flatMapResult, so it runs after the ownership-cost step reaches that
 * branch.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.CarInfoOrders

class GetCarInfoOrdersUseCase(
    private val serviceRepository: ServiceRepository,
    private val carRepository: CarRepository
) {

    /**
     * state is passed unchanged to getAllRequests and defaults to null.
     */
    operator fun invoke(
        state: String? = null,
        carId: Long
    ): Observable<RequestResult<CarInfoOrders>> {
        // The second lambda re-emits its incoming value through Observable.just. The inner second
        // lambda casts its value to RequestResult<CarInfoOrders> so that both branches yield the
        // same stream type.
        return carRepository
            .getOwnershipCost(carId)
            .flatMapResult(
                { firstResult ->
                    return@flatMapResult serviceRepository
                        .getAllRequests(state, carId)
                        .mapResult(
                            { CarInfoOrders(firstResult, it).asResult() },
                            { it as RequestResult<CarInfoOrders> }
                        )
                },
                { Observable.just(it) })
    }
}
