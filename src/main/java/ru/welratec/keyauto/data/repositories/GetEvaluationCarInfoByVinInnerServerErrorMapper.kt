/*
 * Declared internal, so code elsewhere in the module can build it; it turns a raw response string
 * into IServerError items through CommonUtils.mapServerErrors.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class GetEvaluationCarInfoByVinInnerServerErrorMapper(
    private val commonUtils: CommonUtils
) : (String) -> List<IServerError> {

    override fun invoke(response: String): List<IServerError> {
        return commonUtils.mapServerErrors(response)
    }
}
