/*
 * Turns a failed data request into a DataProcessingEffect, choosing the pagination error kind from
 * the loading type fixed at construction.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

internal class LoadingErrorToEffect(private val loadingType: LoadingType) :
  (RequestResult.Error) -> CatalogCarsFeature.Effect {
  override fun invoke(error: RequestResult.Error): CatalogCarsFeature.Effect {
    // The when has no else branch, so adding a LoadingType value makes this fail to compile until
    // the new value is handled.
    return when(loadingType) {
      LoadingType.LOAD -> CatalogCarsFeature.Effect.DataProcessingEffect(
        DataLoadingEffectWithPagination.LoadingError(error)
      )
      LoadingType.REFRESH -> CatalogCarsFeature.Effect.DataProcessingEffect(
        DataLoadingEffectWithPagination.RefreshingError(error)
      )
    }
  }
}
