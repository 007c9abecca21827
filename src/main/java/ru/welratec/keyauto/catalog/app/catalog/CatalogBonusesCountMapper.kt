/*
 * Wraps a bonus count into the catalog action that changes it, passing the integer through
 * unchanged.
 */
package ru.welratec.keyauto.catalog.app.catalog

/**
 * Маппер преобразует [Int] к [CatalogFeature.Action].
 */
internal object CatalogBonusesCountMapper : (Int) -> CatalogFeature.Action {

    override fun invoke(it: Int): CatalogFeature.Action {
        return CatalogFeature.Action.ChangeBonusesCount(bonusesCount = it)
    }

}
