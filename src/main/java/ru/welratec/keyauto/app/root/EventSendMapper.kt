/*
 * Turns any Unit request result into the root EventSend effect without reading the result.
 */
package ru.welratec.keyauto.app.root

import kotlin.Unit
import ru.welratec.keyauto.core.server.base.RequestResult

internal object EventSendMapper : (RequestResult<Unit>) -> RootFeature.Effect {

    override fun invoke(requestResult: RequestResult<Unit>): RootFeature.Effect =
        RootFeature.Effect.EventSend
}
