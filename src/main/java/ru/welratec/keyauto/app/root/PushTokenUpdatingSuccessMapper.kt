/*
 * Reports a successful push token update as processed with Unit; the empty response is never read,
 * so none of its content reaches the effect.
 */
package ru.welratec.keyauto.app.root

import kotlin.Unit
import ru.welratec.keyauto.common.server.response.EmptyResp
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object PushTokenUpdatingSuccessMapper : (EmptyResp) -> RootFeature.Effect {
    override fun invoke(response: EmptyResp): RootFeature.Effect =
        RootFeature.Effect.PushTokenUpdating(DataProcessingEffect.Processed(Unit))
}
