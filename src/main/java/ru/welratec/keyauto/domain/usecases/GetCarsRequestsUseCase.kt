/*
 * Combines the user's insurance applications and trade-in requests into one CarRequestsModel.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.domain.model.CarRequestsModel

class GetCarsRequestsUseCase(
    private val applicationRepository: ApplicationRepository
) {
    operator fun invoke(): Observable<RequestResult<CarRequestsModel>> {
        // The trade-in request starts only after the insurance request succeeds, so the two calls
        // run one after the other. An error from either call is emitted as it is, and no model is
        // built.
        return applicationRepository.getCarsInsurancesApplications().flatMapResult(
            onSuccess = {insurances->
                applicationRepository.getCarsTradeInRequests().mapResult(
                    onSuccess = {
                        asResult(CarRequestsModel(insurances, it))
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
}
