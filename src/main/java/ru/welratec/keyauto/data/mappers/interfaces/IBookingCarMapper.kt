package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BookingCarResp
import ru.welratec.keyauto.domain.model.BookingCarModel

/**
 * Maps BookingCarResp to BookingCarModel.
 */
abstract class IBookingCarMapper : EntityMapper<BookingCarResp, BookingCarModel>
