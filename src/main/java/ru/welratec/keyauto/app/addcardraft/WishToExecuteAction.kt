/*
 * Stateless mapper that turns every incoming wish into an Execute action carrying that wish
 * unchanged.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Action
import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Wish

internal object WishToExecuteAction : (Wish) -> Action {

    override fun invoke(wish: Wish): Action = Action.Execute(wish)
}
