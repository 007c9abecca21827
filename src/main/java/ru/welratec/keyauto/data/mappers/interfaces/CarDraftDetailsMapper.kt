/*
 * Converts a car draft details response into a CarDraftDetailsModel, turning a null name, VIN, run
 * or registration number into an empty string and mapping brand and car model through the injected
 * mappers. A null brand or model stays null; otherwise the mapper's result is cast to the model
 * class.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.data.response.CarDraftDetailsResp
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel
import ru.welratec.keyauto.domain.model.CarModelModel

class CarDraftDetailsMapper(
    private val carBrandMapper: ICarBrandMapper,
    private val carModelMapper: ICarModelMapper
) : ICarDraftDetailsMapper() {

    override fun mapFrom(type: CarDraftDetailsResp) =
        CarDraftDetailsModel(
            type.id,
            type.name ?: "",
            type.vin ?: "",
            type.run ?: "",
            type.regNumber ?: "",
            type.year,
            type.brand?.let { carBrandMapper.mapFrom(it) as CarBrandModel },
            type.carModel?.let { carModelMapper.mapFrom(it) as CarModelModel }
        )
}
