/*
 * Drops the request error and emits EventSend for any failure.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.core.server.base.RequestResult

internal val RequestErrorToEventSend: (RequestResult.Error) -> HomeFeature.Effect = {
    HomeFeature.Effect.EventSend
}
