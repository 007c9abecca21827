/*
 * Converts an evaluation result response into a CarEvaluationSuccessModel. It copies the car
 * description and grade fields directly and sends only the nested valuation through
 * ICarValuationMapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ICarEvaluationSuccessMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarValuationMapper
import ru.welratec.keyauto.data.response.CarEvaluationSuccessResp
import ru.welratec.keyauto.domain.model.CarEvaluationSuccessModel

class CarEvaluationSuccessMapper(
    private val carValuationMapper: ICarValuationMapper
) : ICarEvaluationSuccessMapper() {

    override fun mapFrom(type: CarEvaluationSuccessResp): CarEvaluationSuccessModel {
        // A null valuation gives a null model valuation without calling the valuation mapper, and
        // all other fields pass through unchanged.
        return CarEvaluationSuccessModel(
            brand = type.brand,
            model = type.model,
            year = type.year,
            mileage = type.mileage,
            numberOfOwners = type.numberOfOwners,
            status = type.status,
            vehicleId = type.vehicleId,
            valuation = if (type.valuation != null) carValuationMapper.mapFrom(type.valuation) else null,
            avitoGrade = type.avitoGrade
        )
    }

}
