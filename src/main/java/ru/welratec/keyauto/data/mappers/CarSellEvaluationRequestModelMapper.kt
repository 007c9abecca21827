/*
 * Maps a CarSellReqResp into a CarEvaluationSellRequestModel, passing the dealer through the
 * injected IDealershipMapper and parsing the meeting time with DateUtils.parseDate. Every result
 * is tagged CAR_SELL_MODE.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarSellEvaluationRequestModelMapper
import ru.welratec.keyauto.data.response.CarSellReqResp
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType

class CarSellEvaluationRequestModelMapper(private val dealershipMapper: IDealershipMapper) : ICarSellEvaluationRequestModelMapper() {
    override fun mapFrom(type: CarSellReqResp): CarEvaluationSellRequestModel {
        // No null fallbacks are applied here: car and dealer are used directly, state keeps its
        // response value, and car.let only scopes the copy into the nested Car and Brand types.
        return CarEvaluationSellRequestModel(
                id = type.id,
                uuid = type.uuid,
                state = type.state,
                stateDisplay = type.stateDisplay,
                car = type.car.let { CarEvaluationSellRequestModel.Car(
                        id = it.id,
                        name = it.name,
                        brand = CarEvaluationSellRequestModel.Car.Brand(
                                id = it.brand.id,
                                name = it.brand.name
                        )) },
                meetingDatetime = DateUtils.parseDate(type.meetingDatetime),
                dealer = dealershipMapper.mapFrom(type.dealer),
                requestType = CarEvaluationSellRequestType.CAR_SELL_MODE
        )
    }
}
