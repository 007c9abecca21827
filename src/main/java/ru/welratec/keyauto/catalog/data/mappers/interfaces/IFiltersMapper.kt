/*
 * Abstract EntityMapper from FiltersResp to FiltersModel; FiltersMapper implements it by combining
 * the seven narrower filter mappers.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.catalog.server.response.FiltersResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFiltersMapper : EntityMapper<FiltersResp, FiltersModel>
