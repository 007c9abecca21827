/*
 * Converts a short catalog car response into a CatalogCarCutModel field by field, filling defaults
 * where the response may lack values.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarCutMapper
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarCutModel
import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.catalog.server.response.CatalogCarCutResp

class CatalogCarCutMapper : ICatalogCarCutMapper() {

    override fun mapFrom(type: CatalogCarCutResp): CatalogCarCutModel {
        // A missing discount price falls back to the regular price, so a car priced 1500000 with
        // no discount gets 1500000 in both fields; missing images become an empty list.
        return CatalogCarCutModel(
            type.id,
            type.brand,
            type.model,
            type.year,
            type.mileage,
            type.engineVolume,
            type.enginePower,
            type.engineType,
            type.drive,
            type.driveShort,
            type.isOnlinePurchase,
            type.transmission,
            type.transmissionShort,
            type.price,
            type.discountPrice?.toDouble() ?: type.price,
            type.images ?: emptyList(),
            type.tags?.map {
                // Tag strings must match exactly, so ["promotion", "sale"] becomes [PROMO, OTHER],
                // and a null tag list becomes an empty list.
                when (it) {
                    "certified" -> CarTag.CERTIFICATED
                    "promotion" -> CarTag.PROMO
                    else -> CarTag.OTHER
                }
            } ?: emptyList()
        )
    }

}
