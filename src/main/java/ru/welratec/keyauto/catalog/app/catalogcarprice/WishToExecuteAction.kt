/*
 * Wraps every wish unchanged in an Execute action, so each wish enters the feature as an action.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

internal object WishToExecuteAction : (CatalogCarPriceFeature.Wish) -> CatalogCarPriceFeature.Action {
    override fun invoke(it: CatalogCarPriceFeature.Wish): CatalogCarPriceFeature.Action =
            CatalogCarPriceFeature.Action.Execute(it)
}
