/*
 * Maps Unit to the single EventSend effect, ignoring its input.
 */
package ru.welratec.keyauto.app.carinfo

internal object EventSendMapper : (Unit) -> CarInfoFeature.Effect.EventSend {
    override fun invoke(from: Unit): CarInfoFeature.Effect.EventSend =
        CarInfoFeature.Effect.EventSend
}
