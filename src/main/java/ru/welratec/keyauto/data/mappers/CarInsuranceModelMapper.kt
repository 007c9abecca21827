/*
 * Converts a CarInsuranceResp into a CarInsurancePolicyModel in one mapFrom call, copying uuid and
 * company name directly and running both dates through DateUtils.parseDate2.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ICarInsuranceModelMapper
import ru.welratec.keyauto.data.response.CarInsuranceResp
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel

class CarInsuranceModelMapper: ICarInsuranceModelMapper() {

    override fun mapFrom(type: CarInsuranceResp): CarInsurancePolicyModel {
        // A null number or series becomes an empty string and a null needRenew becomes false.
        return CarInsurancePolicyModel(
                uuid = type.uuid,
                startDate = DateUtils.parseDate2(type.dateBegin),
                endDate = DateUtils.parseDate2(type.dateEnd),
                type = when(type.type) {
                    // Code 0 gives KASKO; 1 and every other value give OSAGO, so a code of 5 also
                    // shows as OSAGO.
                    0 -> InsurancePolicyType.KASKO
                    1 -> InsurancePolicyType.OSAGO
                    else -> InsurancePolicyType.OSAGO
                },
                insuranceCompanyName = type.insuranceCompany,
                number = type.number ?: "",
                needRenew = type.needRenew ?: false,
                series = type.series ?: ""
        )
    }
}
