package ru.welratec.keyauto.common.unclassifiedcommonmodels

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Object для передачи событий подписчикам
 *
 * @param T любой тип данных
 */
class EventObject<T : Any> {
    /**
     * PublishSubject keeps no history, so events sent before a subscription are lost.
     */
    private val eventSubject = PublishSubject.create<T>()

    fun eventObservable(): Observable<T> = eventSubject

    fun sendEvent(result: T) = eventSubject.onNext(result)
}
