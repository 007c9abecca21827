/*
 * Converts a catalog query response into a CatalogQueryModel. Each nullable list filter (brands,
 * body types, drives, transmissions, tags, colors, years, engine types) becomes an empty list when
 * missing, while the price, mileage, engine volume and engine power bounds are passed through
 * untouched.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogQueryMapper
import ru.welratec.keyauto.catalog.data.models.classes.CatalogQueryModel
import ru.welratec.keyauto.catalog.server.response.CatalogQueryResp

class CatalogQueryMapper : ICatalogQueryMapper() {

	override fun mapFrom(type: CatalogQueryResp): CatalogQueryModel {
		return CatalogQueryModel(
			type.carBrands ?: emptyList(),
			type.bodyType ?: emptyList(),
			type.priceLower,
			type.priceUpper,
			type.mileageLower,
			type.mileageUpper,
            type.engineVolumeFrom,
            type.engineVolumeTo,
            type.enginePowerFrom,
            type.enginePowerTo,
			type.drive ?: emptyList(),
			type.transmission ?: emptyList(),
			type.tags ?: emptyList(),
			type.colors ?: emptyList(),
			type.years ?: emptyList(),
            type.engineTypes ?: emptyList()
		)
	}

}
