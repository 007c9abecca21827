/*
 * Converts a payment-availability response into its model by reducing the nullable state to a
 * plain boolean: a missing state reads as false, so unknown availability counts as unavailable.
 */
package ru.welratec.keyauto.catalog.data.mappers

import ru.welratec.keyauto.catalog.data.mappers.interfaces.ICarPaymentAvailabilityMapper
import ru.welratec.keyauto.catalog.data.models.classes.CarPaymentAvailabilityModel
import ru.welratec.keyauto.catalog.server.response.CarPaymentAvailabilityResp

class CarPaymentAvailabilityMapper : ICarPaymentAvailabilityMapper() {

    override fun mapFrom(type: CarPaymentAvailabilityResp): CarPaymentAvailabilityModel {
        return CarPaymentAvailabilityModel(
            type.state ?: false
        )
    }

}
