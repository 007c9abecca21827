/*
 * Builds a car's insurance view by loading its insurance applications first and then its insurance
 * policies, and wrapping both in one CarInsurancePoliciesModel. The policies request is made only
 * inside the first lambda passed to flatMapResult, so the two calls run one after the other rather
 * than in parallel.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.CarInsurancePoliciesModel

class GetCarInsurancesUseCase(
    private val applicationRepository: ApplicationRepository,
    private val carRepository: CarRepository
) {

    /**
     * carId is used for both repository calls, so applications and policies always refer to the
     * same car.
     */
    operator fun invoke(
            carId: Long
    ): Observable<RequestResult<CarInsurancePoliciesModel>> {
        // In the inner mapResult, the first lambda pairs applicationsResult with policiesResult
        // and wraps them with asResult(). The second lambda casts its value to
        // RequestResult<CarInsurancePoliciesModel>. The outer second lambda re-emits its incoming
        // value unchanged through Observable.just.
        return applicationRepository
                .getCarInsurancesApplications(carId)
                .flatMapResult(
                        { applicationsResult ->
                            return@flatMapResult carRepository
                                    .getCarInsurancesPoliciesByCarId(carId)
                                    .mapResult(
                                            { policiesResult -> CarInsurancePoliciesModel(applicationsResult, policiesResult).asResult() },
                                            { it as RequestResult<CarInsurancePoliciesModel> }
                                    )
                        },
                        { Observable.just(it) }
                )
    }
}
