/*
 * Abstract EntityMapper from FilterKeyEnginePowerResp to FilterKeyEnginePowerModel; FiltersMapper
 * calls its mapFrom once for enginePowerFrom and once for enginePowerTo.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEnginePowerModel
import ru.welratec.keyauto.catalog.server.response.FilterKeyEnginePowerResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterKeyEnginePowerMapper : EntityMapper<FilterKeyEnginePowerResp, FilterKeyEnginePowerModel>
