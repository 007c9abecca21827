package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BookingCarDetailResp
import ru.welratec.keyauto.domain.model.BookingCarDetailModel

/**
 * Maps BookingCarDetailResp to BookingCarDetailModel.
 */
abstract class IBookingCarDetailMapper : EntityMapper<BookingCarDetailResp, BookingCarDetailModel>
