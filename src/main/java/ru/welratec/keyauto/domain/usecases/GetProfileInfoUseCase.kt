/*
 * Loads the user's profile and then the notification summary and combines them into one
 * ProfileExtendedModel result. The requests run one after another, because each starts only inside
 * the success branch of the one before. Every failure branch re-emits its incoming result through
 * Observable.just, so an error from any stage ends the chain.
 */
package ru.welratec.keyauto.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.repositories.NotificationRepository
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.ProfileExtendedModel

class GetProfileInfoUseCase(
        private val userRepository: UserRepository,
        private val notificationRepository: NotificationRepository
) {

    /**
     * Each call builds a new chain. With the three nested steps, up to three repository requests
     * can run before one combined value is emitted.
     */
    operator fun invoke(): Observable<RequestResult<ProfileExtendedModel>> {
        // The profile is requested with a null argument.
        return userRepository.getProfile(null)
                .flatMapResult(
                        { profileResult ->
                            notificationRepository.getNotificationSummary()
                                    .flatMapResult(
                                            { notificationSummaryResult ->
                                                // The summary is requested a second time; its value is unused,
                                                // only an error from it is passed on.
                                                notificationRepository.getNotificationSummary()
                                                        .flatMapResult(
                                                                {
                                                                    // The extended model gets the profile result, null
                                                                    // for its second field, and the first summary
                                                                    // result.
                                                                    Observable.just(asResult(ProfileExtendedModel(
                                                                            profileResult,
                                                                            null,
                                                                            notificationSummaryResult)))
                                                                },
                                                                { Observable.just(it) }
                                                        )
                                            },
                                            { Observable.just(it) }
                                    )
                        },
                        { Observable.just(it) }
                )
    }
}
