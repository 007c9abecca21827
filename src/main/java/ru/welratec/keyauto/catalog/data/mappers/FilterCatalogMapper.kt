/*
 * Converts a catalog filter response into a FilterCatalogModel: the key is copied, and the car
 * model list is passed to the list-mapping method of the injected filter key mapper.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCatalogMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterKeyMapper
import ru.welratec.keyauto.catalog.server.response.FilterCatalogResp
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel

class FilterCatalogMapper(
	private val filterKeyMapper: IFilterKeyMapper
) : IFilterCatalogMapper() {

	override fun mapFrom(type: FilterCatalogResp): FilterCatalogModel {
		return FilterCatalogModel(
			type.key,
			filterKeyMapper.mapFromList(type.carModels)
		)
	}

}
