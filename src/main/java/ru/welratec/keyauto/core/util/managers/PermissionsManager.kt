/*
 * Wraps Android runtime permission checks and requests in RxJava streams. check() reports which of
 * the given permissions are currently denied. request() makes a request code and emits it with the
 * permission names on requestObservable, for an Activity to perform the system request. That
 * Activity must pass the outcome back through onRequestResult with the same code, often built with
 * getPermissionList, and the stream from request() then emits it. requestObservable needs a
 * subscriber before request() is subscribed, because PublishSubject does not replay.
 */
package ru.welratec.keyauto.core.util.managers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.welratec.keyauto.core.util.Utils

class PermissionsManager(private val context: Context) {

    companion object {
        const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val CAMERA = Manifest.permission.CAMERA

        const val READ_CALENDAR = Manifest.permission.READ_CALENDAR
        const val WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR

        const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

        /**
         * Keeps only the denied entries, matching each permission to grantResults by index, so
         * both arrays must line up. Example: [CAMERA, LOCATION] with [GRANTED, DENIED] gives one
         * Permission for LOCATION, carrying ActivityCompat's rationale flag for it.
         */
        fun getPermissionList(activity: Activity,
                              permissions: Array<String>,
                              grantResults: IntArray
        ): List<Permission> {
            return permissions
                .filterIndexed { index, _ ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                .map {
                    Permission(it,
                               ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                                                                   it))
                }
        }
    }

    data class Permission(val permission: String,
                          val shouldShowRequestPermissionRationale: Boolean)

    data class Result(val requestCode: Int, val items: List<Permission>)

    /**
     * PublishSubject delivers only to subscribers present at emission time.
     */
    private val requestSubject = PublishSubject.create<Pair<Int, Array<String>>>()
    private val onRequestResultSubject = PublishSubject.create<Result>()

    val requestObservable: Observable<Pair<Int, Array<String>>>
        get() = requestSubject

    /**
     * Runs lazily on each subscription and emits an empty list when every permission is granted.
     * The rationale flag is always false here, since no Activity is available.
     */
    fun check(vararg permissions: String): Observable<List<Permission>> =
        Observable.fromCallable {
            Log.e("PermissionsManager",
                  "checkPermissions. Permissions checking")

            return@fromCallable permissions
                .filter {
                    val int = ContextCompat.checkSelfPermission(context,
                                                                it)
                    int == PackageManager.PERMISSION_DENIED
                }
                .map { Permission(it, false) }
        }

    fun request(vararg permissions: Permission): Observable<Result> {
        // The code is drawn once per request() call, so resubscribing the same Observable reuses
        // it.
        val requestCode = Utils.generateRequestCode()

        // Emits the request, then waits for the result carrying the same request code
        return Observable.fromCallable {
            Log.e("PermissionsManager",
                  "requestPermissions. Permissions requesting")
            requestSubject.onNext(requestCode to permissions.map { it.permission }.toTypedArray())
        }
            .flatMap { onRequestResultSubject }
            .filter { it.requestCode == requestCode }
    }

    /**
     * requestCode must be the one received from requestObservable, or no request() stream will
     * match it.
     */
    fun onRequestResult(requestCode: Int, requestResultList: List<Permission>) {
        onRequestResultSubject.onNext(Result(requestCode, requestResultList))
    }
}
