package ru.welratec.keyauto.common.unclassifiedcommonmodels

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Object для передачи результата работы метода подписчикам по коду запроса
 *
 * @param T возвращаемый результат метода
 */
class ResultObject<T : Any> {
    private val resultSubject = PublishSubject.create<ReturnResult<T>>()

    /**
     * Subscribers see only results with their requestCode, and only those sent after they
     * subscribe.
     */
    fun resultObservable(requestCode: String): Observable<ReturnResult<T>> = resultSubject
            .filter { it.requestCode == requestCode }

    fun sendResult(result: ReturnResult<T>) = resultSubject.onNext(result)
}
