/*
 * Relabels a failed request result as RequestResult<Unit>, returning the same Error object under
 * that type.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

internal object PurchaseErrorCast : (RequestResult.Error) -> RequestResult<Unit> {
    override fun invoke(it: RequestResult.Error): RequestResult<Unit> =
        it as RequestResult<Unit>
}
