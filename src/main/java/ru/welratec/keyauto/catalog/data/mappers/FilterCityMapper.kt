/*
 * Converts a city filter response into a FilterCityModel: the key is copied, and the city's dealer
 * list is passed to the list-mapping method of the injected dealership mapper.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterCityMapper
import ru.welratec.keyauto.catalog.data.mappers.interfaces.IFilterDealershipMapper
import ru.welratec.keyauto.catalog.server.response.FilterCityResp
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel

class FilterCityMapper(
	private val filterDealershipMapper: IFilterDealershipMapper
) : IFilterCityMapper() {

	override fun mapFrom(type: FilterCityResp): FilterCityModel {
		return FilterCityModel(
			type.key,
			filterDealershipMapper.mapFromList(type.dealers)
		)
	}

}
