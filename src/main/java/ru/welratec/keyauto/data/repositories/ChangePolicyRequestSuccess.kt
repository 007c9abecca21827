/*
 * Maps any Response<Void> to asResult(true), ignoring the response itself, so success carries only
 * true.
 */
package ru.welratec.keyauto.data.repositories

import retrofit2.Response
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

private object ChangePolicyRequestSuccess : (Response<Void>) -> RequestResult<Boolean> by { asResult(true) }
