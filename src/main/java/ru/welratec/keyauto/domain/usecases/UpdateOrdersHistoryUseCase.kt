/*
 * Asks the car repository to refresh a car's orders history and returns the outcome as a
 * RequestResult of Unit.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable

import kotlin.Unit

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository

class UpdateOrdersHistoryUseCase(private val carRepository: CarRepository) {
    operator fun invoke(carId: Long): Observable<RequestResult<Unit>> {
        // The first lambda rewraps the value with asResult; the second returns its input
        // unchanged.
        return carRepository.updateOrdersHistory(carId).mapResult({ it.asResult() }, { it })
    }
}
