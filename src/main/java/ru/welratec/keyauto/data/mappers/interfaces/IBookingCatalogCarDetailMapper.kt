package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BookingCatalogCarDetailResp
import ru.welratec.keyauto.domain.model.BookingCatalogCarDetailModel

/**
 * Maps BookingCatalogCarDetailResp to BookingCatalogCarDetailModel.
 */
abstract class IBookingCatalogCarDetailMapper : EntityMapper<BookingCatalogCarDetailResp, BookingCatalogCarDetailModel>
