/*
 * Wraps each incoming Wish, unchanged, in Action.Execute, so every wish reaches the feature as
 * that one action type.
 */
package ru.welratec.keyauto.app.tradein.form

internal object ExecuteWishMapper : (TradeInFormFeature.Wish) -> TradeInFormFeature.Action {
    override fun invoke(
        wish: TradeInFormFeature.Wish,
    ): TradeInFormFeature.Action = TradeInFormFeature.Action.Execute(wish)
}
