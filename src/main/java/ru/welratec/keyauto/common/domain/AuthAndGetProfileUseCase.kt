/*
 * Logs in and then loads the profile with the new token, giving one reactive stream. It emits the
 * token and profile together, or the first error unchanged. The password argument fills the
 * request's code field, and consent keeps its default. The profile request starts only after a
 * successful login, because flatMap waits for the login result.
 */
package ru.welratec.keyauto.common.domain

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.TokenModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.server.request.AuthReq
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

class AuthAndGetProfileUseCase(
    private val userRepository: UserRepository
) {

    /**
     * The login result decides the branch. On Success, the stream switches to the profile request.
     * On Error, that error is emitted as a single item, with its type widened to the AuthModel
     * result.
     */
    operator fun invoke(phone: String, password: String) =
        userRepository.login(AuthReq(phone, password))
            .flatMap { result ->
                when (result) {
                    is RequestResult.Success -> {
                        val token: TokenModel = result.data

                        // The token goes directly into the profile call's Authorization header.
                        // This lets the profile load without relying on any stored session.
                        userRepository.getProfile(token.authToken).map {
                            // A profile Error is passed through as it is, so the caller cannot
                            // tell whether login or profile loading failed except by the error
                            // itself.
                            when (it) {
                                is RequestResult.Success -> UserRepository.AuthModel(token, it.data).asResult()
                                is RequestResult.Error -> it
                            }
                        }
                    }
                    is RequestResult.Error -> Observable.just<RequestResult<UserRepository.AuthModel>>(result)
                }
            }
}
