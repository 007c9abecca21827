/*
 * Re-types a RequestResult.Error as RequestResult<CarInsurancePolicyModel> with an unchecked cast,
 * so a failure can be returned where one policy result is expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel

internal object GetCarInsurancePolicyByCarIdErrorToResult : (RequestResult.Error) -> RequestResult<CarInsurancePolicyModel> {

    /**
     * Because of erasure, only the RequestResult type is checked at runtime, never the
     * CarInsurancePolicyModel argument.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<CarInsurancePolicyModel> = error as RequestResult<CarInsurancePolicyModel>
}
