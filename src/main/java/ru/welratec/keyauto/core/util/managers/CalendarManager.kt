/*
 * Writes a list of events into the device calendar provider once calendar read and write
 * permissions are in place. The public method asks PermissionsManager which permissions are
 * missing, requests them if needed, and only then runs the insert; otherwise it reports the
 * refusal through the sealed result type. The insert picks one calendar (a visible primary one,
 * else the lowest-id visible one) and bulk-inserts one row per event into it.
 */
package ru.welratec.keyauto.core.util.managers

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import android.util.Log
import io.reactivex.Observable
import org.joda.time.DateTime

class CalendarManager(
    private val context: Context,
    private val permissionsManager: PermissionsManager
) {

    fun writeEventsToCalendar(events: List<CalendarEvent>): Observable<CalendarWritingResult> {
        return permissionsManager.check(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        ).flatMap { permissions ->
            return@flatMap if (permissions.isEmpty()) {
                // fromCallable defers the content-resolver work until subscription, and any
                // exception it throws reaches subscribers as onError.
                Observable.fromCallable { CalendarWritingResult.EventCreated(addEventsToCalender(events)) }
            } else {
                permissionsManager.request(*permissions.toTypedArray()).flatMap { dialogResult ->
                    if (dialogResult.items.isEmpty()) {
                        Observable.fromCallable { CalendarWritingResult.EventCreated(addEventsToCalender(events)) }
                    } else {
                        // Items left after the dialog are still refused; those whose rationale
                        // flag is set go back in PermissionRejected, and if none has it the result
                        // is PermissionDisabled.
                        return@flatMap if (dialogResult.items.any {
                                it.shouldShowRequestPermissionRationale
                            }) {
                            Observable.just(
                                CalendarWritingResult.PermissionRejected(
                                    dialogResult.items.filter {
                                        it.shouldShowRequestPermissionRationale
                                    }
                                )
                            )
                        } else {
                            Observable.just(CalendarWritingResult.PermissionDisabled)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun addEventsToCalender(events: List<CalendarEvent>): Int {
        val calendarId: Int = getDefaultCalendarId()
        // -1 is the sentinel from getDefaultCalendarId, so with no visible calendar nothing is
        // inserted and EventCreated carries 0.
        if (calendarId == -1) {
            Log.w("CalendarManager", "Default calendar not found")
            return 0
        }
        // bulkInsert returns how many rows were inserted, so the Int passed to EventCreated is a
        // count, not an event id.
        return context.contentResolver.bulkInsert(
            CalendarContract.Events.CONTENT_URI,
            events.map {
                ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, it.title)
                    put(CalendarContract.Events.DESCRIPTION, it.description)
                    val startMili = it.startDate.millis
                    // A null end date gives a zero-length event: a start of 1000 ms yields both
                    // DTSTART and DTEND of 1000.
                    val endMili = it.endDate?.millis ?: it.startDate.millis
                    put(CalendarContract.Events.DTSTART, startMili)
                    put(CalendarContract.Events.DTEND, endMili)
                    put(CalendarContract.Events.EVENT_TIMEZONE, "Russia/Moscow")
                }
            }.toTypedArray()
        )
    }

    @SuppressLint("MissingPermission")
    private fun getDefaultCalendarId(): Int {
        val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
        // The !! turns a null cursor into an exception, which surfaces as onError through the
        // calling fromCallable.
        var calendarCursor: Cursor = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            CalendarContract.Calendars.VISIBLE + "=1 AND " + CalendarContract.Calendars.IS_PRIMARY + "=1",
            null,
            CalendarContract.Calendars._ID + " ASC"
        )!!

        // No primary calendar: fall back to any visible one
        if (calendarCursor.count <= 0) {
            calendarCursor = context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                projection,
                CalendarContract.Calendars.VISIBLE + "=1",
                null,
                CalendarContract.Calendars._ID + " ASC"
            )!!
        }

        if (calendarCursor.count == 0) return -1

        calendarCursor.moveToFirst()
        // Because rows are sorted by _ID ascending, the first row is the smallest matching
        // calendar id.
        val result = calendarCursor.getInt(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID))
        calendarCursor.close()
        return result
    }

    /**
     * endDate is optional; when null the event ends at its start time.
     */
    data class CalendarEvent(
        val title: String,
        val description: String,
        val startDate: DateTime,
        val endDate: DateTime?
    )

    sealed class CalendarWritingResult {

        object PermissionDisabled : CalendarWritingResult()

        data class PermissionRejected(val list: List<PermissionsManager.Permission>) : CalendarWritingResult()

        /**
         * id holds the number of rows written by bulkInsert.
         */
        data class EventCreated(val id: Int) : CalendarWritingResult()
    }
}
