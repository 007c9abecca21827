/*
 * Abstract EntityMapper from FilterKeyNameResp to FilterKeyNameModel; FilterKeyNameMapper
 * implements it, and FiltersMapper uses it for tags.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterKeyNameResp
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterKeyNameMapper : EntityMapper<FilterKeyNameResp, FilterKeyNameModel>
