/*
 * Lets a caller pick a phone contact and get its number and display name as an Rx stream.
 * selectPhoneFromContacts launches a phone-pick intent through ActivityResultManager, then listens
 * on that manager's result stream for the same request code. Only the first result is used. An OK
 * result is read through the content resolver, while any other result code or an empty query
 * yields Canceled.
 */
package ru.welratec.keyauto.core.util.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.util.Log
import io.reactivex.Observable

class ContactsPhoneManager constructor(
    private val context: Context,
    private val activityResultManager: ActivityResultManager,
) {

    sealed class ContactSelectingResult {
        object Canceled : ContactSelectingResult()
        data class Success(val result: ContactModel) : ContactSelectingResult()
    }

    sealed class ContactIntentSelectingResult {
        object Canceled: ContactIntentSelectingResult()
        data class Success(val result: ActivityResult): ContactIntentSelectingResult()
    }

    data class ContactModel(
        val phone: String,
        val name: String,
    )

    fun selectPhoneFromContacts(requestCode: Int): Observable<ContactSelectingResult> {
        /**
         * The picker is started in doOnNext, before flatMap subscribes to the result stream for
         * the same request code.
         */
        return Observable.just(requestCode)
            .doOnNext { openContacts(requestCode) }
            .flatMap { getOnContactSelectedObservable(it).map { it.toContactSelectingResult() } }
    }

    private fun getOnContactSelectedObservable(requestCode: Int): Observable<ContactIntentSelectingResult> =
        activityResultManager.getOnActivityResultObservable(requestCode)
            .take(1)
            .doOnNext { Log.d(ContactsPhoneManager::class.java.name, "getOnContactSelectedObservable: $requestCode") }
            .map {
                if (it.resultCode == Activity.RESULT_OK)
                    ContactIntentSelectingResult.Success(it)
                else ContactIntentSelectingResult.Canceled
            }

    private fun openContacts(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            // The phone content type limits the pick to phone entries, so the returned URI points
            // at rows with NUMBER and DISPLAY_NAME columns.
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        if(intent.resolveActivity(context.packageManager) == null) return
        activityResultManager.startActivityForResult(intent, null, requestCode)
    }

    private fun getPhoneNumberFromActivityResult(result: ActivityResult): ContactModel? {
        val contactData = result.data ?: return null
        val uri = contactData.data ?: return null
        val projection: Array<String> =
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME
            )
        return context.contentResolver.query(
            uri, projection,
            null, null, null
        ).use {
            // A null cursor or a cursor with no rows gives null, which toContactSelectingResult
            // turns into Canceled. Returning inside use still closes the cursor.
            if (it == null || !it.moveToFirst()) {
                return null
            }
            val phoneNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            val name = it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            return ContactModel(phoneNumber!!, name!!)
        }
    }

    /**
     * A Success whose data, URI or query gives no contact is reported as Canceled, the same as a
     * user cancel.
     */
    private fun ContactIntentSelectingResult.toContactSelectingResult(): ContactSelectingResult =
        when (this) {
            is ContactIntentSelectingResult.Success -> getPhoneNumberFromActivityResult(this.result)?.let { ContactSelectingResult.Success(it) } ?: ContactSelectingResult.Canceled
            is ContactIntentSelectingResult.Canceled -> ContactSelectingResult.Canceled
        }
}
