/*
 * Abstract EntityMapper from FilterCityResp to FilterCityModel; FiltersMapper applies an injected
 * instance to the cities list.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterCityResp
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterCityMapper : EntityMapper<FilterCityResp, FilterCityModel>
