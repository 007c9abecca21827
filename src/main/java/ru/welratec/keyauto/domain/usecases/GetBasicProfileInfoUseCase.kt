/*
 * Fetches the profile from the user repository and re-wraps a successful profile with asResult,
 * while an error result passes through unchanged, so callers get one RequestResult stream either
 * way.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult

class GetBasicProfileInfoUseCase(private val userRepository: UserRepository) {
    operator fun invoke(): Observable<RequestResult<ProfileModel>> {
        return userRepository.getProfile(null)
            .mapResult(
                onSuccess = { profileModel ->
                    profileModel.asResult()
                },
                onError = { errorResult -> errorResult }
            )
    }
}
