/*
 * Routes wishes from the screen to feature actions.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

/**
 * Класс-функция для преобразования Wish в Action в Feature.
 */
internal object WishToAction : (OrderAddFeature.Wish) -> OrderAddFeature.Action {

    /**
     * Finish ends the feature with a null result, and every other wish is passed on unchanged
     * inside Execute.
     */
    override fun invoke(it: OrderAddFeature.Wish) = when (it) {
        is OrderAddFeature.Wish.Finish -> OrderAddFeature.Action.FinishWithResult(null)
        else                           -> OrderAddFeature.Action.Execute(it)
    }
}
