/*
 * Turns a Retrofit Response<Unit> into RequestResult<Unit>: a successful response becomes Unit
 * wrapped as a result.
 */
package ru.welratec.keyauto.data.repositories

import retrofit2.HttpException
import retrofit2.Response
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asErrorResult
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

internal object UpdateOrdersHistoryResponseMapper :
  Function1<Response<Unit>, RequestResult<Unit>> by { response ->
    when (response.isSuccessful) {
      // A response that isn't successful (a code outside 200..299) is wrapped in HttpException and
      // then passed to asErrorResult with CommonUtils.mapServerErrors.
      false ->
        HttpException(response).asErrorResult(CommonUtils::mapServerErrors)
      else -> Unit.asResult()
    }
  }
