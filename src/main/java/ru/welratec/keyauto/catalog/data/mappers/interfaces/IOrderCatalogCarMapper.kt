/*
 * Abstract EntityMapper from OrderCatalogCarResp to OrderCatalogCarModel; OrderCatalogCarMapper
 * implements it with a direct field-by-field copy.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.catalog.server.response.OrderCatalogCarResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IOrderCatalogCarMapper : EntityMapper<OrderCatalogCarResp, OrderCatalogCarModel>
