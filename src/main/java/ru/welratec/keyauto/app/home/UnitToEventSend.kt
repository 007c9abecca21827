/*
 * Maps a Unit completion signal to the EventSend effect.
 */
package ru.welratec.keyauto.app.home

import kotlin.Unit

internal val UnitToEventSend: (Unit) -> HomeFeature.Effect = {
    HomeFeature.Effect.EventSend
}
