/*
 * Maps wishes to actions: Wish.Finish becomes Action.Finish, and every other wish is wrapped
 * unchanged in Action.Execute.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Wish

internal object WishToAction : (Wish) -> Action {

    override fun invoke(wish: Wish): Action =
        when (wish) {
            is Wish.Finish -> Action.Finish

            else -> Action.Execute(wish)
        }
}
