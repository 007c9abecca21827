/*
 * Builds an OrderCatalogCarModel from an OrderCatalogCarResp with no validation, defaults or
 * renaming, through the mapFrom declared by IOrderCatalogCarMapper; null handling is left to the
 * two classes' property types.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IOrderCatalogCarMapper
import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.catalog.server.response.OrderCatalogCarResp

class OrderCatalogCarMapper : IOrderCatalogCarMapper() {

    /**
     * Copies orderID, paymentFormUrl and email unchanged.
     */
    override fun mapFrom(type: OrderCatalogCarResp) = OrderCatalogCarModel(
        orderID = type.orderID,
        paymentFormUrl = type.paymentFormUrl,
        email = type.email
    )
}
