/*
 * Turns a RequestPolicyResp into a CarInsuranceRequestPolicyModel, translating numeric state and
 * insurance-type codes into enums and handing the nested dealer to the injected IDealershipMapper.
 * The car is copied inline into the model's own nested Car and Brand types rather than through
 * another mapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsurancePolicyRequestModelMapper
import ru.welratec.keyauto.data.response.RequestPolicyResp
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.PolicyRequestStatus

class CarInsurancePolicyRequestModelMapper(private val dealershipMapper: IDealershipMapper) : ICarInsurancePolicyRequestModelMapper() {

    override fun mapFrom(type: RequestPolicyResp): CarInsuranceRequestPolicyModel {
        // A missing id becomes -1 and a missing uuid or insuranceCompany an empty string; a null
        // dealer or car leaves that model field null, and the dealership mapper is called only
        // when a dealer is present.
        return CarInsuranceRequestPolicyModel(
                id = type.id ?: -1,
                uuid = type.uuid ?: "",
                state = when(type.state) {
                    // Codes 0 to 3 map in order to NEW, PROCESSING, COMPLETED and CANCELLED; any
                    // other code falls back to NEW, so a state of 7 shows as a new request.
                    0 -> PolicyRequestStatus.NEW
                    1 -> PolicyRequestStatus.PROCESSING
                    2 -> PolicyRequestStatus.COMPLETED
                    3 -> PolicyRequestStatus.CANCELLED
                    else -> PolicyRequestStatus.NEW
                },
                stateDisplay = type.stateDisplay,
                insuranceCompany = type.insuranceCompany ?: "",
                insuranceType = when(type.insuranceType) {
                    // Only 0 is checked here: 0 is KASKO and every other value, 1 included, is
                    // OSAGO.
                    0 -> InsurancePolicyType.KASKO
                    else -> InsurancePolicyType.OSAGO
                },
                dealershipModel = type.dealer?.let { dealershipMapper.mapFrom(it) },
                car = type.car?.let { car ->
                    CarInsuranceRequestPolicyModel.Car(
                            id = car.id,
                            name = car.name,
                            brand = CarInsuranceRequestPolicyModel.Car.Brand(
                                    id = car.brand.id,
                                    name = car.brand.name
                            )
                    )
                })
    }
}
