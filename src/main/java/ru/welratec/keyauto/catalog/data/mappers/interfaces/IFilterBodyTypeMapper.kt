/*
 * Abstract EntityMapper from FilterBodyTypeResp to FilterBodyTypeModel; FiltersMapper takes one
 * through its constructor to build the bodyTypes list.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterBodyTypeResp
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterBodyTypeMapper : EntityMapper<FilterBodyTypeResp, FilterBodyTypeModel>
