package ru.welratec.keyauto.core.util.managers

import android.content.Intent
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/**
 * Lets code without an activity start one for a result: the host activity takes the requests from
 * [requestObservable], starts them, and hands each result back through [onActivityResult].
 */
class ActivityResultManager {

    data class Request(val intent: Intent, val options: Bundle?, val requestCode: Int)

    private val requestSubject = PublishSubject.create<Request>()
    private val resultSubject = PublishSubject.create<ActivityResult>()

    /**
     * Requests made while no host listens are dropped.
     */
    val requestObservable: Observable<Request> get() = requestSubject

    fun startActivityForResult(intent: Intent, options: Bundle?, requestCode: Int) =
        requestSubject.onNext(Request(intent, options, requestCode))

    fun getOnActivityResultObservable(requestCode: Int): Observable<ActivityResult> =
        resultSubject.filter { it.requestCode == requestCode }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        resultSubject.onNext(ActivityResult(requestCode, resultCode, data))
}
