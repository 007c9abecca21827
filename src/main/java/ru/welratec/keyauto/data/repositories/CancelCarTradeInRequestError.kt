/*
 * Hands back the incoming error unchanged, cast to a Boolean result for the caller.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

private object CancelCarTradeInRequestError : (RequestResult.Error) -> RequestResult<Boolean>
        by { it as RequestResult<Boolean> }
