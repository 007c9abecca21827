/*
 * Returns the given request error unchanged, typed as a result holding a list of CarCutModel, so
 * no error detail is lost or altered.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarCutModel

private object GetCarsErrorResult : (RequestResult.Error) -> RequestResult<List<CarCutModel>> {

    override fun invoke(error: RequestResult.Error): RequestResult<List<CarCutModel>> {
        return error
    }
}
