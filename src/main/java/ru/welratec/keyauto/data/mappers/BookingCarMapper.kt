/*
 * Converts a booking response into a BookingCarModel. Plain fields are copied, the catalog car
 * goes through IBookingCatalogCarMapper and the transmission goes through ITransmissionTypeMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IBookingCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper
import ru.welratec.keyauto.data.response.BookingCarResp
import ru.welratec.keyauto.domain.model.BookingCarModel

class BookingCarMapper(
    private val catalogCarMapper: IBookingCatalogCarMapper,
    private val transmissionTypeMapper: ITransmissionTypeMapper
): IBookingCarMapper() {
    /**
     * Only transmission is null-guarded: when it is null, the model gets null and the transmission
     * mapper is not called, while bookingCatalogCar is always mapped. Unlike the detail mapper, no
     * remainingAmount is carried over.
     */
    override fun mapFrom(type: BookingCarResp) = BookingCarModel(
        id = type.id,
        visitDateTime = type.visitDateTime,
        paymentType = type.paymentType,
        paymentTypeDisplay = type.paymentTypeDisplay,
        paymentId = type.paymentId,
        catalogCar = catalogCarMapper.mapFrom(type.bookingCatalogCar),
        bookedUntil = type.bookedUntil,
        transactionAmount = type.transactionAmount,
        transmission = type.transmission?.let { transmissionTypeMapper.mapFrom(it) }
    )

}
