/*
 * Passes PredefinedFilters results between screens: sendResult pushes a ReturnResult into a replay
 * subject, and resultObservable gives each subscriber only the results whose request code matches
 * its own.
 */
package ru.welratec.keyauto.common.unclassifiedcommonmodels

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import ru.welratec.keyauto.common.data.models.PredefinedFilters

/**
 * Result Object для межэкранной коммуникации при работе с предварительными настройками фильтров
 */
class PredefinedFiltersResultObject {
    /**
     * Replays only the newest result, for 5000 ms by the io scheduler's clock, so a subscriber
     * arriving shortly after a send still receives it.
     */
    private val resultSubject = ReplaySubject.createWithTimeAndSize<ReturnResult<PredefinedFilters>>(RESULT_BUFFER_MAX_AGE, TimeUnit.MILLISECONDS, Schedulers.io(), MAX_BUFFER)

    fun resultObservable(requestCode: String): Observable<ReturnResult<PredefinedFilters>> = resultSubject
            .filter { it.requestCode == requestCode }

    fun sendResult(result: ReturnResult<PredefinedFilters>) = resultSubject.onNext(result)

    companion object {
        private const val MAX_BUFFER = 1
        private const val RESULT_BUFFER_MAX_AGE = 5000L
    }
}
