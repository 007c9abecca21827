/*
 * Makes CommonUtils.mapServerErrors usable as a function value that turns an error body string
 * into server errors.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class UpdateOrdersHistoryErrorMapper(private val commonUtils: CommonUtils) :
  Function1<String, List<IServerError>> by { body -> commonUtils.mapServerErrors(body) }
