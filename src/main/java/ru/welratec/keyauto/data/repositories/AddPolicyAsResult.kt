/*
 * Lifts a Unit value into a RequestResult<Unit> through the asResult extension, keeping no state
 * between calls.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

internal object AddPolicyAsResult : (Unit) -> RequestResult<Unit> {

    override operator fun invoke(unit: Unit): RequestResult<Unit> = unit.asResult()
}
