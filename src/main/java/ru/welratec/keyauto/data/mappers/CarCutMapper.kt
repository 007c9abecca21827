/*
 * Turns a CarCutResp into a CarCutModel. Brand, order and active prepaid service are converted by
 * the three injected mappers, and each mapper is called only when its source is non-null. All
 * other fields are copied or defaulted inline.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IActivePrepaidServiceMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper
import ru.welratec.keyauto.data.response.CarCutResp
import ru.welratec.keyauto.domain.model.CarCutModel

class CarCutMapper(
    private val orderCutMapper: IOrderCutMapper,
    private val brandMapper: ICarBrandMapper,
    private val activePrepaidServiceMapper: IActivePrepaidServiceMapper
) : ICarCutMapper() {

    override fun mapFrom(type: CarCutResp): CarCutModel {
        // Missing counters default to 0 and missing flags to false. A null or empty
        // servicesForPayment both mean isOnlinePay is false. A missing vin or regNumber
        // becomes an empty string.
        return CarCutModel(
            id = type.id,
            name = type.name,
            brand = type.brand?.let { brandMapper.mapFrom(it) },
            order = type.order?.let { orderCutMapper.mapFrom(it) },
            advicesCount = type.advicesCount ?: 0,
            personalOffersCount = type.personalOffersCount ?: 0,
            revocableCompaniesCount = type.revocableCompaniesCount ?: 0,
            daysMaintenance = type.daysMaintenance ?: 0,
            isOnlinePay = type.servicesForPayment?.isNotEmpty() ?: false,
            validated = type.validated ?: false,
            activePrepaidService =
                if (null != type.activePrepaidService) {
                    // An empty list is treated the same as a missing one: the model gets null and
                    // the prepaid service mapper is not called.
                    if (type.activePrepaidService.isNotEmpty()) {
                        // Only the first entry is mapped, so with two active prepaid services,
                        // only the one at index 0 reaches the model.
                        val serviceModelValue = type.activePrepaidService[0]
                        activePrepaidServiceMapper.mapFrom(serviceModelValue)
                    } else {
                        null
                    }
                } else {
                    // A null activePrepaidService list leads here, leaving the model's
                    // activePrepaidService null.
                    null
                },
            vin = type.vin ?: "",
            regNumber = type.regNumber ?: ""
        )

    }

}
