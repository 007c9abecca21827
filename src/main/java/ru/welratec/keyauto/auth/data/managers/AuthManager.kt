/*
 * Models authentication outcomes as success, failure, or a coded error with a message.
 */
package ru.welratec.keyauto.auth.data.managers

import io.reactivex.subjects.PublishSubject

class AuthManager {
    /**
     * Emits only to current subscribers; earlier results are not replayed.
     */
    val touchIdAuthResult = PublishSubject.create<TouchIdAuthResult>()

    sealed class TouchIdAuthResult {
        data object Success : TouchIdAuthResult()
        data object Failed : TouchIdAuthResult()
        data class Error(val errorCode: Int, val errString: CharSequence) : TouchIdAuthResult()
    }
}
