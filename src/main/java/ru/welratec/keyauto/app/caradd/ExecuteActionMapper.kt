/*
 * Wraps any wish into an execute action, returned as the base action type.
 */
package ru.welratec.keyauto.app.caradd

object ExecuteActionMapper : (CarAddFeature.Wish) -> CarAddFeature.Action {
    override fun invoke(wish: CarAddFeature.Wish): CarAddFeature.Action {
        return CarAddFeature.Action.Execute(wish = wish)
    }

}
