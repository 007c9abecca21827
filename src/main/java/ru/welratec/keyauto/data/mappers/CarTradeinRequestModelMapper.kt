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
     * NullPointerException. catalogCarId is always 0.
     */
    override fun mapFrom(type: TradeinRequestResp): TradeinRequestModel {
        // catalogCarName joins brand and model with a space, so "A" and "B" give "A B".
        return TradeinRequestModel(
                id = type.id ?: 0,
                uuid = type.uuid ?: "",
                state = type.state ?: -1,
                dealer = dealershipMapper.mapFrom(type.catalogCar!!.dealer),
                catalogCarId = 0,
                catalogCarName = String.format(
                        "%s %s",
                        type.catalogCar?.brand ?: "",
                        type.catalogCar?.carModel ?: ""
                ),
                tradeinCarId = type.car!!.id!!,
                tradeinCarName = type.car?.name
                        ?: "",
                meetingDatetime = DateUtils.parseDate(type.meetingDatetime!!))

    }

}
