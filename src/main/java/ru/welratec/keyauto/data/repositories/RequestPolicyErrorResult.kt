/*
 * Passes a RequestResult.Error through unchanged, typed as
 * RequestResult<CarInsuranceRequestPolicyModel>.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel

private object RequestPolicyErrorResult : (RequestResult.Error) -> RequestResult<CarInsuranceRequestPolicyModel> {
    /**
     * The same error object is returned; this compiles because Error is a RequestResult for this
     * payload type.
     */
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}
