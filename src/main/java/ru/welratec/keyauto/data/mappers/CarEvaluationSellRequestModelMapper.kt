/*
 * Converts a car evaluation request response into a CarEvaluationSellRequestModel. Ids and state
 * are copied, and the nested car and its brand are rebuilt as the model's own Car and Car.Brand
 * types. The dealer goes through IDealershipMapper, and the meeting time is parsed by
 * DateUtils.parseDate.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSellRequestModelMapper
import ru.welratec.keyauto.data.response.CarEvaluationReqResp
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType

class CarEvaluationSellRequestModelMapper(
    private val dealershipMapper: IDealershipMapper
) : ICarEvaluationSellRequestModelMapper() {

    override fun mapFrom(type: CarEvaluationReqResp): CarEvaluationSellRequestModel {
        // Inside with(type), names such as car, dealer and meetingDatetime refer to the response's
        // own fields.
        with(type) {
            // requestType is always set to CAR_EVALUATE_MODE, whatever the response holds, so this
            // mapper only produces evaluate-mode requests.
            return CarEvaluationSellRequestModel(
                id = id,
                uuid = uuid,
                state = state,
                stateDisplay = stateDisplay,
                car = CarEvaluationSellRequestModel.Car(
                    car.id,
                    car.name,
                    CarEvaluationSellRequestModel.Car.Brand(
                        car.brand.id,
                        car.brand.name
                    )
                ),
                dealer = dealershipMapper.mapFrom(dealer),
                meetingDatetime = DateUtils.parseDate(meetingDatetime),
                requestType = CarEvaluationSellRequestType.CAR_EVALUATE_MODE
            )
        }
    }
}
