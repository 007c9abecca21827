/*
 * Turns a Retrofit Response<Void> into a RequestResult holding true, so an empty reply becomes a
 * plain success flag.
 */
package ru.welratec.keyauto.data.repositories

import retrofit2.Response
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult

internal object DeleteCarDraftAsResult : (Response<Void>) -> RequestResult<Boolean> {

    /**
     * The response is never read, so every Response passed in, whatever it contains, gives the
     * same true result.
     */
    override operator fun invoke(response: Response<Void>): RequestResult<Boolean> = true.asResult()
}
