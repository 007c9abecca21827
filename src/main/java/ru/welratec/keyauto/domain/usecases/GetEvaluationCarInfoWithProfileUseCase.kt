/*
 * Builds a buy-back form by fetching the user profile and an evaluation of a car identified by VIN
 * or registration number, then pairing them in a BuyBackFormModel. The evaluation Observable is
 * chosen before the profile request, but it is only placed into the chain inside the profile's
 * success branch. A failed result from either step is re-emitted unchanged.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.domain.model.BuyBackFormModel

class GetEvaluationCarInfoWithProfileUseCase(
    private val userRepository: UserRepository,
    private val carRepository: CarRepository,
) {

    operator fun invoke(
        vin: String?, regNumber: String?,
    ): Observable<RequestResult<BuyBackFormModel>> {
        // The VIN takes priority, so if both values are given, the registration number is ignored.
        val evaluation = when {
            vin != null -> carRepository.getEvaluationCarInfoByVin(vin)
            regNumber != null -> carRepository.getEvaluationCarInfoByRegNumber(regNumber)
            // Without a VIN or a registration number there is nothing to look up
            else -> return Observable.empty()
        }

        // When no identifier was given, the method has already returned an empty Observable, so
        // the profile is not requested.
        return userRepository.getProfile(null).flatMapResult(
            onSuccess = { profile ->
                evaluation.flatMapResult(
                    onSuccess = { catalog ->
                        Observable.just(
                            BuyBackFormModel(
                                carInfo = catalog,
                                profile = profile
                            ).asResult()
                        )
                    },
                    onError = { Observable.just(it) }
                )
            },
            onError = { Observable.just(it) }
        )
    }
}
