/*
 * Wraps the Unit returned by a callback request as a RequestResult<Unit> using the asResult
 * extension.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

private object SendCallBackRequestResult : (Unit) -> RequestResult<Unit> {
    override fun invoke(unit: Unit) = unit.asResult()
}
