package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarTradeinRequestModelMapper
import ru.welratec.keyauto.data.response.TradeinRequestResp
import ru.welratec.keyauto.domain.model.TradeinRequestModel

class CarTradeinRequestModelMapper(private val dealershipMapper: IDealershipMapper)
    : ICarTradeinRequestModelMapper() {

    /**
     * CatalogCar, car, car.id and meetingDatetime must be non-null, or the !! operators throw
     * NullPointerException. OfferId is always 0.
     */
    override fun mapFrom(type: TradeinRequestResp): TradeinRequestModel {
        // CarTitle joins brand and model with a space, so "A" and "B" give "A B".
        return TradeinRequestModel(
                id = type.id ?: 0,
                uuid = type.uuid ?: "",
                state = type.state ?: -1,
                dealership = dealershipMapper.mapFrom(type.catalogCar!!.dealer),
                offerId = 0,
                carTitle = String.format(
                        "%s %s",
                        type.catalogCar?.brand ?: "",
                        type.catalogCar?.carModel ?: ""
                ),
                carId = type.car!!.id!!,
                carName = type.car?.name
                        ?: "",
                meetingTime = DateUtils.parseDate(type.meetingDatetime!!))

    }

}
