/*
 * Gives the CatalogCarCutResp to CatalogCarCutModel conversion its own abstract type, so
 * dependents can accept any EntityMapper subclass for that pair.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarCutModel
import ru.welratec.keyauto.catalog.server.response.CatalogCarCutResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class ICatalogCarCutMapper : EntityMapper<CatalogCarCutResp, CatalogCarCutModel>
