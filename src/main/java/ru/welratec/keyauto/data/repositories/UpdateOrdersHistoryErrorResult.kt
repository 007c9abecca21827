/*
 * Turns a RequestResult.Error into RequestResult<Unit> by casting it, so the same object is
 * returned.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

internal object UpdateOrdersHistoryErrorResult :
  Function1<RequestResult.Error, RequestResult<Unit>> by { error ->
    error as RequestResult<Unit>
  }
