/*
 * Builds the info loading effect for a failed request, with the error variant chosen by the
 * loading type given at construction. It is the failure side of CatalogInfoLoadingMapper, which
 * picks its success variant by the same type.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Маппер преобразует [RequestResult.Error] к [CatalogFeature.Effect].
 */
internal class CatalogInfoLoadingErrorMapper(
    private val loadingType: LoadingType
) : (RequestResult.Error) -> CatalogFeature.Effect {

    /**
     * @param it информация об ошибке
     * @return событие об ошибке загрузки
     */
    override fun invoke(it: RequestResult.Error): CatalogFeature.Effect {
        // LOAD gives LoadingError and REFRESH gives RefreshingError, so the same error ends up in
        // different variants depending on how the mapper was built; having no else branch, this
        // exhaustive when stops compiling if LoadingType gains a value.
        return when(loadingType) {
            LoadingType.LOAD -> CatalogFeature.Effect.InfoLoadingEffect(
                effect = DataLoadingEffect2.LoadingError(it)
            )
            LoadingType.REFRESH -> CatalogFeature.Effect.InfoLoadingEffect(
                effect = DataLoadingEffect2.RefreshingError(it)
            )
        }
    }

}
