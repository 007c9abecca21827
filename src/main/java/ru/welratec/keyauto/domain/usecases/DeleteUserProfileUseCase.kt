/*
 * Requests deletion of the user's account through the repository and returns the outcome as an
 * Observable of RequestResult<Boolean>. Because invoke is an operator, callers can run the use
 * case like a function.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Сценарий удаления аккаунта пользователя
 */
class DeleteUserProfileUseCase(private val userRepository: UserRepository) {
    /**
     * Удаляем аккаунт пользователя.
     *
     * @return - [RequestResult] результат вызова метода
     */
    operator fun invoke(): Observable<RequestResult<Boolean>> {
        // The Boolean from the repository is passed on unchanged by the identity lambda given to
        // mapResult.
        return userRepository.deleteUserProfile()
            .mapResult(Boolean::asResult) { it }
    }
}
