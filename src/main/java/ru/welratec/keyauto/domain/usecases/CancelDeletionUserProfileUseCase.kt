package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Сценарий отмены удаления аккаунта пользователя
 */
class CancelDeletionUserProfileUseCase(private val userRepository: UserRepository) {
    /**
     * Отменяем удаление аккаунта пользователя.
     *
     * @return - [RequestResult] результат вызова метода
     */
    operator fun invoke(): Observable<RequestResult<Boolean>> {
        // The identity lambda passes the repository's Boolean through unchanged, so this use case
        // adds no mapping of its own.
        return userRepository.cancelDeletionUserProfile()
            .mapResult(Boolean::asResult) { it }
    }
}
