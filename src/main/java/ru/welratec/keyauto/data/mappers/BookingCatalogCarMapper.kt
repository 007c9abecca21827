/*
 * Converts a catalog car response into the short BookingCatalogCarModel, which keeps only the id,
 * main image, brand, model and registry year.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarMapper
import ru.welratec.keyauto.data.response.BookingCatalogCarResp
import ru.welratec.keyauto.domain.model.BookingCatalogCarModel

class BookingCatalogCarMapper(): IBookingCatalogCarMapper() {
    override fun mapFrom(type: BookingCatalogCarResp) = BookingCatalogCarModel(
        id = type.id,
        mainImage = type.mainImage,
        brand = type.brand,
        model = type.model,
        registryYear = type.registryYear
    )

}
