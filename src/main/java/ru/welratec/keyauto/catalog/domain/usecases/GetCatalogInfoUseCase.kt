/*
 * Combines three repository calls into one observable: filters, then the item count for the
 * selected filters, then car recommendations, each call started inside the first lambda of the
 * call before it.
 */
package ru.welratec.keyauto.catalog.domain.usecases

import io.reactivex.Observable
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.catalog.domain.model.RecommendationsAndFiltersAndCountModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult

class GetCatalogInfoUseCase(
        private val catalogRepository: CatalogRepository
) {
    /**
     * The invoke operator lets callers write useCase(filters); filtersResult and catalogItemsCount
     * stay in scope through closures, so the innermost lambda can use all three values.
     */
    operator fun invoke(
            selectedFilters: SelectedFilters
    ): Observable<RequestResult<RecommendationsAndFiltersAndCountModel>> =
            catalogRepository.getFilters().flatMapResult({ filtersResult ->
                catalogRepository.getCatalogItemsCount(selectedFilters).flatMapResult({ catalogItemsCount ->
                    catalogRepository.getCarRecommendations().mapResult({
                        RecommendationsAndFiltersAndCountModel(
                                carRecommendations = it,
                                filters = filtersResult,
                                count = catalogItemsCount
                        ).asResult()
                    }, { it })
                }, { Observable.just(it) })
            }, { Observable.just(it) })
}
