/*
 * Re-types a RequestResult.Error as RequestResult<List<CarInsurancePolicyModel>> through an
 * unchecked cast, so a failure fits where a list of policies is expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel

internal object GetCarInsurancesPoliciesByCarIdErrorToResult : (RequestResult.Error) -> RequestResult<List<CarInsurancePolicyModel>> {

    /**
     * Neither the List nor its CarInsurancePolicyModel element type is checked at runtime; only
     * the RequestResult type is.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<List<CarInsurancePolicyModel>> = error as RequestResult<List<CarInsurancePolicyModel>>
}
