/*
 * Abstract mapper type that binds EntityMapper to turn a city server response into the UI city
 * model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.server.response.CityResp
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class ICityMapper : EntityMapper<CityResp, CityModel>
