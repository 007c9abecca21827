/*
 * Fetches the info needed to add a car by registration number or VIN, either of which may be null,
 * and emits it as a result.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.InfoForAddCarModel

class GetCarInfoForAddUserCase(
    private val carRepository: CarRepository,
) {
    operator fun invoke(
        regNumber: String?,
        vin: String?
    ): Observable<RequestResult<InfoForAddCarModel>> {

        return carRepository.getCarInfoForAdd(regNumber, vin)
            .mapResult({
                // The success value is rewrapped with asResult, while the { it } after it forwards
                // any other result unchanged.
                it.asResult()
            }, { it })
    }
}
