/*
 * Wraps the error of a failed mark-as-read request in the root NotificationMarkedAsReadError
 * effect.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.core.server.base.RequestResult

internal object NotificationMarkedAsReadErrorMapper : (RequestResult.Error) -> RootFeature.Effect {
    override fun invoke(error: RequestResult.Error): RootFeature.Effect =
        RootFeature.Effect.NotificationMarkedAsReadError(error)
}
