package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarInsuranceResp
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel

/**
 * Maps CarInsuranceResp to CarInsurancePolicyModel.
 */
abstract class ICarInsuranceModelMapper : EntityMapper<CarInsuranceResp, CarInsurancePolicyModel>
