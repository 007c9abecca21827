/*
 * Adapts the receiver's mapServerErrors into a function from a raw server error string to
 * IServerError items.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class CarTradeInServerErrorMapper(private val receiver: CommonUtils) :
    (String) -> List<IServerError> {
    /**
     * Delegates directly with no extra handling, so empty or malformed input behaves as
     * mapServerErrors does.
     */
    override fun invoke(p0: String): List<IServerError> =
        receiver.mapServerErrors(p0)
}
