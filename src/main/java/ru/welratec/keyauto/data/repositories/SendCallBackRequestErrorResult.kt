/*
 * Passes a RequestResult.Error through unchanged, typed as RequestResult<Unit> for callback
 * requests.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

private object SendCallBackRequestErrorResult : (RequestResult.Error) -> RequestResult<Unit> {
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}
