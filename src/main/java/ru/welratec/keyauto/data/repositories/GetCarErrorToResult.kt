/*
 * Casts a RequestResult.Error to RequestResult<CarModel> without a runtime type check, so the
 * failure takes the CarModel result type.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarModel

internal object GetCarErrorToResult : (RequestResult.Error) -> RequestResult<CarModel> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<CarModel> = error as RequestResult<CarModel>
}
