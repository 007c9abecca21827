/*
 * Wraps a sort-selection result, unchanged, in a CatalogSortSelectionResult action, so that it can
 * be passed wherever a function from result to action is expected.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object SortSelectionToAction
  : (ReturnResult<CatalogSortType>) -> CatalogCarsFeature.Action.CatalogSortSelectionResult {
  override fun invoke(result: ReturnResult<CatalogSortType>):
      CatalogCarsFeature.Action.CatalogSortSelectionResult {
    return CatalogCarsFeature.Action.CatalogSortSelectionResult(result)
  }
}
