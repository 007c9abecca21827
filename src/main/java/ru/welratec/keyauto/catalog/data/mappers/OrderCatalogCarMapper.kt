package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.IOrderCatalogCarMapper
import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.catalog.server.response.OrderCatalogCarResp

class OrderCatalogCarMapper : IOrderCatalogCarMapper() {

    /**
     * Renames fields: orderID becomes externalID and paymentFormUrl becomes paymentURL, while
     * email passes through unchanged.
     */
    override fun mapFrom(type: OrderCatalogCarResp) = OrderCatalogCarModel(
        externalID = type.orderID,
        paymentURL = type.paymentFormUrl,
        email = type.email
    )
}
