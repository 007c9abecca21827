/*
 * Re-types a RequestResult.Error as RequestResult<CarCutModel> by an unchecked cast, letting the
 * failure be returned where a CarCutModel result is expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarCutModel

internal object GetCar2ErrorToResult : (RequestResult.Error) -> RequestResult<CarCutModel> {

    /**
     * Because generic types are erased, the cast only checks for RequestResult and cannot fail on
     * the CarCutModel argument.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<CarCutModel> = error as RequestResult<CarCutModel>
}
