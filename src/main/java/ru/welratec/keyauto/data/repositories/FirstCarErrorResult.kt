/*
 * Returns the given request error itself, typed as a result for a nullable CarCutModel, so the
 * error passes through unchanged.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarCutModel

private object FirstCarErrorResult : (RequestResult.Error) -> RequestResult<CarCutModel?> {

    override fun invoke(error: RequestResult.Error): RequestResult<CarCutModel?> {
        return error
    }
}
