/*
 * Returns the given request error itself, typed as a result for a nullable OwnershipCostModel, so
 * the error reaches the caller unchanged.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.OwnershipCostModel

private object OwnershipCostErrorResult : (RequestResult.Error) -> RequestResult<OwnershipCostModel?> {

    override fun invoke(error: RequestResult.Error): RequestResult<OwnershipCostModel?> {
        return error
    }
}
