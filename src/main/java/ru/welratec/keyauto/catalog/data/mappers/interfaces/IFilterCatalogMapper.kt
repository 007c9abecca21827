/*
 * Abstract EntityMapper from FilterCatalogResp to FilterCatalogModel, which FiltersMapper injects
 * and applies to the response catalog list.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.server.response.FilterCatalogResp
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterCatalogMapper : EntityMapper<FilterCatalogResp, FilterCatalogModel>
