/*
 * Passes a RequestResult.Error through unchanged, typed as the result for a list of
 * CarInsurancePolicyModel.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel

private object CarInsurancesPoliciesErrorResult : (RequestResult.Error) -> RequestResult<List<CarInsurancePolicyModel>> {
    /**
     * The same error object is returned, because Error is a RequestResult for this payload.
     */
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}
