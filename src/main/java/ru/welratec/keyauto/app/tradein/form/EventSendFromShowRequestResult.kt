/*
 * Maps every ShowRequestResult event to the single EventSend effect object. The event's contents
 * are ignored, so every such event produces an identical effect.
 */
package ru.welratec.keyauto.app.tradein.form

internal object EventSendFromShowRequestResult : (TradeInFormFeature.Events.ShowRequestResult) -> TradeInFormFeature.Effect.EventSend {
    override fun invoke(it: TradeInFormFeature.Events.ShowRequestResult): TradeInFormFeature.Effect.EventSend =
        TradeInFormFeature.Effect.EventSend
}
