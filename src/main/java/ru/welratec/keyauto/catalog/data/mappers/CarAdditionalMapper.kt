/*
 * Converts a CarAdditionalResp into a CarAdditionalModel, copying the name as is and replacing
 * missing descriptions with an empty list so the model never receives null there.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarAdditionalMapper
import ru.welratec.keyauto.catalog.data.models.classes.CarAdditionalModel
import ru.welratec.keyauto.catalog.server.response.CarAdditionalResp

class CarAdditionalMapper : ICarAdditionalMapper() {

    override fun mapFrom(type: CarAdditionalResp): CarAdditionalModel {
        return CarAdditionalModel(
            type.descriptions ?: emptyList(),
            type.name
        )
    }

}
