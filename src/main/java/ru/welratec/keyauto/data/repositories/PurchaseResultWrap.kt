/*
 * Turns a Unit value into a RequestResult<Unit> through the asResult extension, as a reusable
 * function value.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

internal object PurchaseResultWrap : (Unit) -> RequestResult<Unit> {
    override fun invoke(it: Unit): RequestResult<Unit> = it.asResult()
}
