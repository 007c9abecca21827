/*
 * Converts a detailed catalog car response into a BookingCatalogCarDetailModel. It copies the
 * car's identity, gearbox, drive, engine, mileage, VIN and price fields one to one, and converts
 * the dealer with the injected IDealershipMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarDetailMapper
import ru.welratec.keyauto.data.response.BookingCatalogCarDetailResp
import ru.welratec.keyauto.domain.model.BookingCatalogCarDetailModel

class BookingCatalogCarDetailMapper(
    private val dealerShipMapper: IDealershipMapper
): IBookingCatalogCarDetailMapper() {
    /**
     * The response field dealer becomes the model field dealership, and it is passed to the
     * dealership mapper without a null check.
     */
    override fun mapFrom(type: BookingCatalogCarDetailResp) = BookingCatalogCarDetailModel(
        id = type.id,
        mainImage = type.mainImage,
        brand = type.brand,
        model = type.model,
        registryYear = type.registryYear,
        gearbox = type.gearbox,
        gearboxName = type.gearboxName,
        gearboxShortName = type.gearboxShortName,
        engineType = type.engineType,
        run = type.run,
        drive = type.drive,
        driveName = type.driveName,
        driveShortName = type.driveShortName,
        vin = type.vin,
        price = type.price,
        dealership = dealerShipMapper.mapFrom(type.dealer)
    )

}
