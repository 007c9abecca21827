/*
 * Maps a Unit completion to EventSend, with the same body as UnitToEventSend.
 */
package ru.welratec.keyauto.app.home

import kotlin.Unit

internal val UnitToEventSendSecond: (Unit) -> HomeFeature.Effect = {
    HomeFeature.Effect.EventSend
}
