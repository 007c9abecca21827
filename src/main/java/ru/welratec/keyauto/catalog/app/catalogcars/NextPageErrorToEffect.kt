/*
 * Turns a failed next-page request into a DataProcessingEffect carrying NextPageLoadingError. It
 * needs no loading type, so it is a single object.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffectWithPagination
import ru.welratec.keyauto.core.server.base.RequestResult

internal object NextPageErrorToEffect : (RequestResult.Error) -> CatalogCarsFeature.Effect {
  override fun invoke(error: RequestResult.Error): CatalogCarsFeature.Effect {
    return CatalogCarsFeature.Effect.DataProcessingEffect(
      DataLoadingEffectWithPagination.NextPageLoadingError(error)
    )
  }
}
