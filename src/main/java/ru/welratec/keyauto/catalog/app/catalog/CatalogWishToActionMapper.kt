/*
 * Translates a wish coming into the catalog feature into an internal action.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

/**
 * Маппер преобразует [CatalogFeature.Wish] к [CatalogFeature.Action].
 */
internal object CatalogWishToActionMapper : (CatalogFeature.Wish) -> CatalogFeature.Action {
    override fun invoke(
        it: CatalogFeature.Wish
    ): CatalogFeature.Action {
        // RefreshData becomes a data load of type REFRESH, and every other wish is wrapped
        // unchanged in Execute.
        return when (it) {
            is CatalogFeature.Wish.RefreshData -> CatalogFeature.Action.LoadData(LoadingType.REFRESH)
            else -> CatalogFeature.Action.Execute(it)
        }
    }
}
