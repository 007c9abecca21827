/*
 * Wraps the account config's description text in a DeleteProfileDescription result; any other
 * result from the config request is passed on, recast to the new result type.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.DeleteProfileDescription

class GetProfileDeletionDescriptionUseCase(private val userRepository: UserRepository) {

    operator fun invoke(): Observable<RequestResult<DeleteProfileDescription>> {
        // The second lambda only recasts the result's type parameter, so its content reaches the
        // caller unchanged.
        return userRepository.getAccountConfig()
                .mapResult({ asResult(DeleteProfileDescription(it.description)) }, { it as RequestResult<DeleteProfileDescription> })
    }
}
