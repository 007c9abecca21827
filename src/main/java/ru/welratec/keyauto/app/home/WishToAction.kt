/*
 * Routes UI wishes: RefreshData becomes LoadData with REFRESH, and every other wish is wrapped in
 * Execute.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

internal val WishToAction: (HomeFeature.Wish) -> HomeFeature.Action = { wish ->
    when (wish) {
        is HomeFeature.Wish.RefreshData -> HomeFeature.Action.LoadData(LoadingType.REFRESH)

        else -> HomeFeature.Action.Execute(wish)
    }
}
