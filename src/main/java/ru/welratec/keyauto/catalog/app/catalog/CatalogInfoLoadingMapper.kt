/*
 * Builds the info loading effect for loaded recommendations, filters and count, with the success
 * variant chosen by the loading type given at construction. It is the success side of
 * CatalogInfoLoadingErrorMapper, which uses the same type for errors.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.catalog.domain.model.RecommendationsAndFiltersAndCountModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

/**
 * Маппер преобразует [RecommendationsAndFiltersAndCountModel] к [CatalogFeature.Effect].
 */
internal class CatalogInfoLoadingMapper(
    private val loadingType: LoadingType
) : (RecommendationsAndFiltersAndCountModel) -> CatalogFeature.Effect {

    /**
     * @param it данные о рекомендациях, фильтрах и количестве
     * @return событие об успешной загрузке
     */
    override fun invoke(it: RecommendationsAndFiltersAndCountModel): CatalogFeature.Effect {
        // LOAD wraps the model in Loaded and REFRESH wraps it in Refreshed. For example, a mapper
        // built with REFRESH always yields Refreshed. Having no else branch, this exhaustive when
        // stops compiling if LoadingType gains a value.
        return when(loadingType) {
            LoadingType.LOAD -> CatalogFeature.Effect.InfoLoadingEffect(
                effect = DataLoadingEffect2.Loaded(it)
            )
            LoadingType.REFRESH -> CatalogFeature.Effect.InfoLoadingEffect(
                effect = DataLoadingEffect2.Refreshed(it)
            )
        }
    }

}
