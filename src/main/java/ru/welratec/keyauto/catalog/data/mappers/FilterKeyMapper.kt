/*
 * Converts a generic filter key response into a FilterKeyModel by copying its key, with no default
 * or transformation.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyMapper
import ru.welratec.keyauto.catalog.server.response.FilterKeyResp
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel

class FilterKeyMapper : IFilterKeyMapper() {

	override fun mapFrom(type: FilterKeyResp): FilterKeyModel {
		return FilterKeyModel(type.key)
	}

}
