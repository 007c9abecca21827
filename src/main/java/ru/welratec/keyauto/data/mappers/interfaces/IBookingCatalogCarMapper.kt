package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BookingCatalogCarResp
import ru.welratec.keyauto.domain.model.BookingCatalogCarModel

/**
 * Maps BookingCatalogCarResp to BookingCatalogCarModel.
 */
abstract class IBookingCatalogCarMapper : EntityMapper<BookingCatalogCarResp, BookingCatalogCarModel>
