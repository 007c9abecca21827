/*
 * Wraps a filter-selection result, unchanged, in a ProcessFiltersSelectionResult action, so that
 * it can be passed wherever a function from result to action is expected.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object FiltersSelectionToAction :
  (ReturnResult<SelectedFilters>) -> CatalogCarsFeature.Action.ProcessFiltersSelectionResult {
  override fun invoke(result: ReturnResult<SelectedFilters>):
      CatalogCarsFeature.Action.ProcessFiltersSelectionResult {
    return CatalogCarsFeature.Action.ProcessFiltersSelectionResult(result)
  }
}
