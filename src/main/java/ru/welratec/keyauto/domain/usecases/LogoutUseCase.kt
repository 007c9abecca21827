/*
 * Logs the user out: it first unlinks the profile phone from Mindbox, then calls logout, and
 * removes the notification token for each logout result emitted.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable

import retrofit2.Response

import ru.welratec.keyauto.common.data.managers.NotificationManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.server.base.RequestResult

class LogoutUseCase(
        private val userManager: UserManager,
        private val userRepository: UserRepository,
        private val notificationManager: NotificationManager,
) {
    operator fun invoke(): Observable<RequestResult<Response<Void>>> {
        // Logout starts only after the unlink stream emits, and flatMap does not check the unlink
        // result value.
        return userRepository.unlinkUserToMindbox(userManager.profile.phone)
                .flatMap { userRepository.logout() }
                .doOnNext { notificationManager.removeToken() }
    }
}
