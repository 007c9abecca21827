package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.RequestPolicyResp
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel

/**
 * Maps RequestPolicyResp to CarInsuranceRequestPolicyModel.
 */
abstract class ICarInsurancePolicyRequestModelMapper : EntityMapper<RequestPolicyResp, CarInsuranceRequestPolicyModel>
