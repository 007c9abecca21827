package ru.welratec.keyauto.core.ext

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.welratec.keyauto.core.server.base.IServerError
import ru.welratec.keyauto.core.server.base.RequestResult

fun <T> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

@JvmName("observeOnMainThreadOf")
fun <T> observeOnMainThread(observable: Observable<T>): Observable<T> = observable.observeOnMainThread()

fun <T> T.asResult(): RequestResult<T> = RequestResult.Success(this)

@JvmName("asResultOf")
fun <T> asResult(value: T): RequestResult<T> = value.asResult()

/**
 * Maps a success and an error to one value; exactly one of the two runs for each result.
 */
fun <T, R> Observable<RequestResult<T>>.mapResult(
    onSuccess: (T) -> R,
    onError: (RequestResult.Error) -> R
): Observable<R> = map { it.processResult(onSuccess, onError) }

/**
 * Maps only a success; an error is passed on as it is.
 */
fun <T, R> Observable<RequestResult<T>>.mapResult(onSuccess: (T) -> RequestResult<R>): Observable<RequestResult<R>> =
    mapResult(onSuccess) { it }

/**
 * Continues with the stream [onSuccess] or [onError] builds for the result.
 */
fun <T, R> Observable<RequestResult<T>>.flatMapResult(
    onSuccess: (T) -> Observable<R>,
    onError: (RequestResult.Error) -> Observable<R>
): Observable<R> = flatMap { it.processResult(onSuccess, onError) }

/**
 * Retries a request that failed on the network (no answer, a timeout, a dropped connection) up to
 * three times, a second apart; an HTTP error status is not retried.
 */
fun <T> Observable<T>.retryOnError(): Observable<T> =
    retryWhen(RetryWithDelay(3, 1000L) { it is IOException && it !is JsonEncodingException })

/**
 * Turns the values of a server call into successes and its failure into the matching
 * [RequestResult.Error]; [errorsMapper] reads the error list from the body of a 400 or 406 answer.
 * The call itself (synchronous in Retrofit's call adapter) runs on the io scheduler.
 */
fun <T> Observable<T>.retrofitResponseToResult(errorsMapper: (String) -> List<IServerError>): Observable<RequestResult<T>> =
    subscribeOn(Schedulers.io()).map<RequestResult<T>> { it.asResult() }.onErrorReturn { it.asErrorResult(errorsMapper) }

@JvmName("retrofitResponseToResultOf")
fun <T> retrofitResponseToResult(
    observable: Observable<T>,
    errorsMapper: (String) -> List<IServerError>
): Observable<RequestResult<T>> = observable.retrofitResponseToResult(errorsMapper)

/**
 * The [RequestResult.Error] a failed server call stands for.
 */
fun Throwable.asErrorResult(errorsMapper: (String) -> List<IServerError>): RequestResult.Error = when (this) {
    is HttpException -> when (code()) {
        400 -> RequestResult.Error.HttpCode400(errorsMapper(errorBody()))
        401 -> RequestResult.Error.HttpCode401
        403 -> RequestResult.Error.HttpCode403
        404 -> RequestResult.Error.HttpCode404
        406 -> RequestResult.Error.HttpCode406(errorsMapper(errorBody()))
        409 -> RequestResult.Error.HttpCode409
        429 -> RequestResult.Error.HttpCode429
        else -> RequestResult.Error.HttpCodeAnother
    }
    is UnknownHostException -> RequestResult.Error.UnknownHost
    is SocketTimeoutException -> RequestResult.Error.SocketTimeout
    is JsonDataException, is JsonEncodingException -> RequestResult.Error.JsonParsingError(this)
    else -> RequestResult.Error.Another(this)
}

private fun HttpException.errorBody(): String = response()?.errorBody()?.string().orEmpty()
