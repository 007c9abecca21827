/*
 * Turns a raw server response string into a list of IServerError; all parsing and its failure
 * behavior come from CommonUtils.mapServerErrors.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

private class GetCarsForPromotionServerErrorMapper(
    private val commonUtils: CommonUtils
) : (String) -> List<IServerError> {

    override fun invoke(response: String): List<IServerError> {
        return commonUtils.mapServerErrors(response)
    }
}
