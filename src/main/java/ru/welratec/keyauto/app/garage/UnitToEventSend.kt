/*
 * Turns each Unit signal into the garage feature's single EventSend effect.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Effect

internal object UnitToEventSend : Function1<Unit, Effect.EventSend> {

    override fun invoke(it: Unit): Effect.EventSend {
        return Effect.EventSend
    }
}
