package ru.welratec.keyauto.core.ext

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes after [retryDelayMillis] while [shouldRetry] accepts the error, at
 * most [maxRetries] times per subscription; any other error, or the one after the last retry, is
 * passed on.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Long,
    private val shouldRetry: Function<Throwable, Boolean>
) : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        var retryCount = 0
        return errors.flatMap { error ->
            if (retryCount < maxRetries && shouldRetry.apply(error)) {
                retryCount++
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error(error)
            }
        }
    }
}
