/*
 * Builds a CarBrandModel from a CarBrandResp by creating an empty instance and then setting its
 * id, name and image.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.response.CarBrandResp

class CarBrandMapper : ICarBrandMapper() {

    override fun mapFrom(type: CarBrandResp): CarBrandModel {
        // The model is filled by property assignment after construction rather than through
        // constructor arguments.
        val model = CarBrandModel()
        model.id = type.id
        model.name = type.name
        model.image = type.image
        return model
    }

}
