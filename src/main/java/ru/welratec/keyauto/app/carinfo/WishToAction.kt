/*
 * Routes wishes to actions: RefreshData becomes LoadCar, and every other wish passes through
 * wrapped in Execute.
 */
package ru.welratec.keyauto.app.carinfo

internal object WishToAction : (CarInfoFeature.Wish) -> CarInfoFeature.Action {
    override fun invoke(wish: CarInfoFeature.Wish): CarInfoFeature.Action =
        if (wish is CarInfoFeature.Wish.RefreshData) {
            CarInfoFeature.Action.LoadCar
        } else {
            CarInfoFeature.Action.Execute(wish)
        }
}
