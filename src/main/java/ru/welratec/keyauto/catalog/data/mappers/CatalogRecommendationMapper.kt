/*
 * Converts a catalog recommendation response into its model. The id, name and description are
 * copied and a missing image becomes an empty string. The embedded query goes through the injected
 * query mapper, so its missing lists also arrive as empty lists.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogQueryMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogRecommendationMapper
import ru.welratec.keyauto.catalog.data.models.classes.CatalogRecommendationModel
import ru.welratec.keyauto.catalog.server.response.CatalogRecommendationResp

class CatalogRecommendationMapper(
    private val catalogQueryMapper: ICatalogQueryMapper
) : ICatalogRecommendationMapper() {

    override fun mapFrom(type: CatalogRecommendationResp): CatalogRecommendationModel {
        return CatalogRecommendationModel(
            type.id,
            type.name,
            type.description,
            type.image ?: "",
            catalogQueryMapper.mapFrom(type.query)
        )
    }

}
