/*
 * Wraps a CommonUtils instance as a function value that turns a server error string into a list of
 * IServerError.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class CarSellServerErrorMapper(private val receiver: CommonUtils) :
    (String) -> List<IServerError> {
    /**
     * Passes the string straight through; parsing and failure behaviour come from mapServerErrors.
     */
    override fun invoke(p0: String): List<IServerError> =
        receiver.mapServerErrors(p0)
}
