/*
 * Plain holder that bundles car recommendations, filters and an item count into one value.
 */
package ru.welratec.keyauto.catalog.domain.model

import ru.welratec.keyauto.catalog.data.models.classes.CatalogRecommendationModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel

class RecommendationsAndFiltersAndCountModel(
        val carRecommendations: List<CatalogRecommendationModel>,
        val filters: FiltersModel,
        val count: Int
)
