/*
 * Produces a LoanModel by loading the user profile first and then the account config. The config's
 * minimum initial payment and minimum and maximum loan periods are packed into a ConfigLoanModel
 * and paired with the profile.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.server.response.AccountConfigResp
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.ConfigLoanModel
import ru.welratec.keyauto.domain.model.LoanModel

class GetLoanConfigWithProfileUseCase(
    private val userRepository: UserRepository
) {
    // Combines the user profile with the loan limits from the account config.
    operator fun invoke(): Observable<RequestResult<LoanModel>> {
        return userRepository.getProfile(null).flatMapResult({ profileResult: ProfileModel ->
            userRepository.getAccountConfig().flatMapResult({ accountConfigResult: AccountConfigResp ->
                val loanModel = LoanModel(
                    ConfigLoanModel(
                        accountConfigResult.minInitialPayment,
                        accountConfigResult.minLoanPeriod,
                        accountConfigResult.maxLoanPeriod
                    ),
                    profileResult
                )
                // flatMapResult expects an Observable from its success lambda, so the finished
                // model is turned into a RequestResult and wrapped. The error lambdas pass on a
                // non-success result from either request unchanged.
                Observable.just(loanModel.asResult())
            }, { Observable.just(it) })
        }, { Observable.just(it) })
    }
}
