/*
 * Returns the given request error as is, typed as a result holding a list of CarDraftModel, so
 * callers see the error unchanged.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarDraftModel

private object GetCarsDraftErrorResult : (RequestResult.Error) -> RequestResult<List<CarDraftModel>> {

    override fun invoke(error: RequestResult.Error): RequestResult<List<CarDraftModel>> {
        return error
    }
}
