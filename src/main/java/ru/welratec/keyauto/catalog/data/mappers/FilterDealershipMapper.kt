/*
 * Converts a dealership filter response into a FilterDealershipModel, copying the key and name and
 * turning a missing street into an empty string.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterDealershipMapper
import ru.welratec.keyauto.catalog.server.response.FilterDealershipResp
import ru.welratec.keyauto.common.data.models.classes.FilterDealershipModel

class FilterDealershipMapper : IFilterDealershipMapper() {

	override fun mapFrom(type: FilterDealershipResp): FilterDealershipModel {
		return FilterDealershipModel(
			type.key,
			type.name,
			type.street ?: ""
		)
	}
}
