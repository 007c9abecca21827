/*
 * Converts a body-type filter response into a FilterBodyTypeModel, copying the key and the
 * popularity flag without any defaults.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterBodyTypeMapper
import ru.welratec.keyauto.catalog.server.response.FilterBodyTypeResp
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel

class FilterBodyTypeMapper : IFilterBodyTypeMapper() {

	override fun mapFrom(type: FilterBodyTypeResp): FilterBodyTypeModel {
		return FilterBodyTypeModel(
			type.key,
			type.isPopular
		)
	}

}
