/*
 * Copies the eight price, mileage, year and count statistics of a CarValuationResp one to one into
 * a CarValuationModel. No defaults or conversions are applied, so each model field carries exactly
 * the value the response held.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ICarValuationMapper
import ru.welratec.keyauto.data.response.CarValuationResp
import ru.welratec.keyauto.domain.model.CarValuationModel

class CarValuationMapper : ICarValuationMapper() {

    override fun mapFrom(type: CarValuationResp): CarValuationModel {
        return CarValuationModel(
                averagePriceWithCondition = type.averagePriceWithCondition,
                averageMileage = type.averageMileage,
                averageYear = type.averageYear,
                imv = type.imv,
                itemsCount = type.itemsCount,
                averagePrice = type.averagePrice,
                minPrice = type.minPrice,
                maxPrice = type.maxPrice
        )
    }
}
