/*
 * Abstract EntityMapper from FilterKeyResp to FilterKeyModel; FiltersMapper reuses one instance
 * for five response lists, from transmission to engineTypes.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterKeyResp
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterKeyMapper : EntityMapper<FilterKeyResp, FilterKeyModel>
