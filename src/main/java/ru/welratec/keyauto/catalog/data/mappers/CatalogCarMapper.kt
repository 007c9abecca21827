/*
 * Converts a full catalog car response into a CatalogCarModel, handing the nested dealership to
 * the injected dealership mapper and giving defaults to fields the response may omit.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarAdditionalMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICatalogCarMapper
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.catalog.server.response.CatalogCarResp
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper

class CatalogCarMapper(
	private val carAdditionalMapper: ICarAdditionalMapper,
	private val dealershipMapper: IDealershipMapper
) : ICatalogCarMapper() {

	override fun mapFrom(type: CatalogCarResp): CatalogCarModel {
		// Missing mileage becomes 0, and a missing owner count or complectation name becomes an
		// empty string. Missing images and extras become empty lists, and a missing discount price
		// falls back to the price.
		return CatalogCarModel(
			type.id,
			type.brand,
			type.model,
			type.year,
			type.mileage ?: 0,
			type.engineVolume,
			type.enginePower,
			type.drive,
			type.driveShortName,
			type.transmission,
			type.transmissionShort,
			type.price,
			type.discountPrice?.toDouble() ?: type.price,
			type.images ?: emptyList(),
			type.bodyType,
			type.engineType,
			type.vin,
			type.colorHex,
			type.colorName,
			type.ownersNumber ?: "",
			type.complectationName ?: "",
			type.extras ?: emptyList(),
			type.isNew,
			type.isOnlinePurchase,
			dealershipMapper.mapFrom(type.dealership),
			type.tags?.map {
				// Only the exact strings "certified" and "promotion" get their own tags; any other
				// string, including a different letter case, maps to OTHER.
				when (it) {
					"certified" -> CarTag.CERTIFICATED
					"promotion" -> CarTag.PROMO
					else -> CarTag.OTHER
				}
			} ?: emptyList()
		)
	}

}
