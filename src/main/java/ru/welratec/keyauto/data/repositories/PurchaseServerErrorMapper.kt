/*
 * Exposes CommonUtils.mapServerErrors as a function value from a server error string to
 * IServerError items.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class PurchaseServerErrorMapper(private val receiver: CommonUtils) :
    (String) -> List<IServerError> {
    /**
     * Delegates unchanged, so results and failures come from mapServerErrors.
     */
    override fun invoke(p0: String): List<IServerError> =
        receiver.mapServerErrors(p0)
}
