/*
 * Maps garage wishes to actions. RefreshData becomes a data load of type REFRESH, and every other
 * wish is passed on unchanged inside Execute.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

internal object GarageWishToAction : Function1<GarageFeature.Wish, GarageFeature.Action> {

    override fun invoke(it: GarageFeature.Wish): GarageFeature.Action {
        return when (it) {
            is GarageFeature.Wish.RefreshData -> GarageFeature.Action.LoadData(LoadingType.REFRESH)
            else -> GarageFeature.Action.Execute(it)
        }
    }
}
