/*
 * Converts a booking detail response into a BookingCarDetailModel. Plain fields are copied
 * directly, and the nested catalog car is handed to the injected IBookingCatalogCarDetailMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarDetailMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarDetailMapper
import ru.welratec.keyauto.data.response.BookingCarDetailResp
import ru.welratec.keyauto.domain.model.BookingCarDetailModel

class BookingCarDetailMapper(
    private val caratalogCarMapper: IBookingCatalogCarDetailMapper
): IBookingCarDetailMapper() {
    /**
     * bookingCatalogCar goes to the catalog mapper with no null check here, unlike the guarded
     * transmission in BookingCarMapper.
     */
    override fun mapFrom(type: BookingCarDetailResp) = BookingCarDetailModel(
        id = type.id,
        visitDateTime = type.visitDateTime,
        paymentType = type.paymentType,
        paymentTypeDisplay = type.paymentTypeDisplay,
        paymentId = type.paymentId,
        bookingCatalogCar = caratalogCarMapper.mapFrom(type.bookingCatalogCar),
        bookedUntil = type.bookedUntil,
        transactionAmount = type.transactionAmount,
        remainingAmount =  type.remainingAmount
    )

}
