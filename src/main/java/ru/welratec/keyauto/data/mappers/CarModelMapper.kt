/*
 * Copies the id and name of a CarModelResp into a new CarModelModel created with its no-argument
 * constructor and then filled in through apply.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.response.CarModelResp
import ru.welratec.keyauto.domain.model.CarModelModel

class CarModelMapper: ICarModelMapper() {

    override fun mapFrom(type: CarModelResp): CarModelModel {
        return CarModelModel().apply {
            id = type.id
            name = type.name
        }
    }
}
