/*
 * Returns the given request error itself, typed as a result for a CarDraftDetailsModel, so the
 * error reaches the caller unchanged.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel

private object UpdateCarDraftErrorResult : (RequestResult.Error) -> RequestResult<CarDraftDetailsModel> {

    override fun invoke(error: RequestResult.Error): RequestResult<CarDraftDetailsModel> {
        return error
    }
}
