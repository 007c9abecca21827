/*
 * Builds the app's confirmation, error and bottom-sheet dialogs and its date and time pickers,
 * each call creating a new dialog and attaching the caller's lambdas as button handlers. The
 * dialog builders and showDatePicker return the configured object for the caller to show, while
 * the Material picker methods show themselves on the given FragmentManager under the two tag
 * constants. The date-and-time flows chain a date picker into a time picker through one Calendar
 * that both listeners capture. The date step writes the day and the time step writes hour and
 * minute, and only the time picker's confirm reaches onDateSet. Every picker listener here is a
 * positive-button listener, so dismissing a picker calls nothing back.
 */
package ru.welratec.keyauto.common.util

import android.app.DatePickerDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.views.DialogBottomSheet
import ru.welratec.keyauto.designsystem.views.DialogOk
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.welratec.keyauto.designsystem.views.DialogOkCancelReview
import ru.welratec.keyauto.designsystem.views.DialogOkCancelVertical
import ru.welratec.keyauto.designsystem.views.DialogOkCancelWithImage

/**
 * Holds no state, so nothing carries over between calls except the two tag strings.
 */
object DialogUtils {

    /**
     * Tag under which each Material date picker here is shown, so a caller can find the open one
     * with FragmentManager.findFragmentByTag.
     */
    const val DATE_PICKER_DIALOG_TAG = "DATE_PICKER_DIALOG_TAG"
    /**
     * Tag for each Material time picker here, including the one built by showTimePicker and shown
     * by showDateWithTimePicker.
     */
    const val TIME_PICKER_DIALOG_TAG = "TIME_PICKER_DIALOG_TAG"

    /**
     * The title is set only when errorTitle is non-null; onClick is passed on as given, null
     * included.
     */
    fun errorDialog(
        activity: FragmentActivity,
        errorTitle: String?,
        errorMessage: String,
        @StringRes buttonText: Int,
        onClick: (() -> Unit)?
    ): DialogOk {
        return DialogOk(activity).apply {
            errorTitle?.let { setTitle(it) }
            setContent(errorMessage)
            setOkText(buttonText)
            setOkClickListener(onClick)
        }
    }

    fun bottomSheetDialog(
        context: Context?,
        okText: String,
        cancelText: String,
        okListener: () -> Unit,
        noListener: () -> Unit,
        isSecondBtnVisible: Boolean = true
    ): DialogBottomSheet {
        // isSecondBtnVisible defaults to true, so callers get both buttons unless they pass false.
        return DialogBottomSheet().apply {
            this.isSecondBtnVisible = isSecondBtnVisible
            setOkText(okText)
            setNoText(cancelText)
            setOkClickListener { okListener() }
            setNoClickListener { noListener() }
        }
    }

    fun enableTouchIdDialog(
        activity: FragmentActivity,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancelWithImage {
        // Taps outside the dialog are set not to cancel it, which leaves the two buttons as the
        // way to answer.
        return DialogOkCancelWithImage(activity).apply {
            setIcon(ru.welratec.keyauto.designsystem.R.drawable.ic_fingerprint)
            setContent(R.string.long_text4)
            setOkText(R.string.all_confirm)
            setCancelText(R.string.all_deny)
            setCanceledOnTouchOutside(false)
            setOkClickListener { okListener() }
            setCancelClickListener { cancelListener() }
        }
    }

    fun rationaleGeoDialog(
        activity: FragmentActivity,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            setTitle(R.string.allow_geolocation)
            setContent(R.string.long_text_geolocation)
            setOkText(R.string.allow)
            setOkClickListener { okListener() }
            setCancelClickListener { cancelListener() }
            setCancelText(R.string.later)
        }
    }

    /**
     * Uses the same title, text and cancel label as rationaleGeoDialog; only the OK label differs.
     */
    fun goToGeoSettingsDialog(
        activity: FragmentActivity,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            setTitle(R.string.allow_geolocation)
            setContent(R.string.long_text_geolocation)
            setOkText(R.string.go_to_settings)
            setOkClickListener { okListener() }
            setCancelClickListener { cancelListener() }
            setCancelText(R.string.later)
        }
    }

    /**
     * The OK button carries the deny label and gets no listener here, so only the exit choice
     * reports back to the caller.
     */
    fun logoutDialog(
        activity: FragmentActivity,
        okListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            setTitle(R.string.exit_from_profile)
            setOkText(R.string.all_deny)
            setCancelText(R.string.exit)
            // The exit action sits on the cancel-side button
            setCancelClickListener { okListener() }
        }
    }

    /**
     * As in logoutDialog, okListener goes on the cancel-side button and the OK button gets no
     * handler.
     */
    fun prepaidDialog(
        activity: FragmentActivity,
        okListener: () -> Unit
    ): DialogOkCancelVertical {
        return DialogOkCancelVertical(activity).apply {
            setTitle(R.string.dialog_vertical_title)
            setContent(R.string.dialog_vertical_msg)
            setOkText(R.string.dialog_vertical_accept)
            setCancelText(R.string.dialog_vertical_cancel)
            setCancelClickListener { okListener() }
        }
    }

    fun mailChangeDialog(
        mail: String,
        activity: FragmentActivity,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            // Formats the long_text39 template with mail; context is the dialog's own, taken from
            // the apply receiver.
            setContent(getFormattedStrings(context)[R.string.long_text39](mail))
            setOkText(R.string.change)
            setCancelText(R.string.cancel2)
            setOkClickListener { okListener() }
            setCancelClickListener { cancelListener() }
        }
    }

    fun deleteOrder(
        activity: FragmentActivity,
        number: String?,
        okListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            setTitle(R.string.order_delete)
            // With a number, the order_delete2 template is formatted with it; with null, the fixed
            // order_delete3 text is used.
            setContent(
                number?.let { getFormattedStrings(context)[R.string.order_delete2](it) }
                    ?: getStrings(context)[R.string.order_delete3]
            )
            setOkText(ru.welratec.keyauto.designsystem.R.string.cancel)
            setCancelText(R.string.delete)
            // The delete action sits on the cancel-side button
            setCancelClickListener { okListener() }
        }
    }

    fun updateProfile(
        activity: FragmentActivity,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancel {
        return DialogOkCancel(activity).apply {
            setContent(getStrings(context)[R.string.long_text32])
            setOkText("Заполнить")
            setCancelText(ru.welratec.keyauto.designsystem.R.string.cancel)
            // cancelListener is tied to dismissal as well as to the cancel button, so closing the
            // dialog by any dismissing route reports cancel.
            setOnDismissListener { cancelListener() }
            setCancelClickListener { cancelListener() }
            setOkClickListener { okListener() }
        }
    }

    fun writeToCalendar(
        activity: FragmentActivity,
        okListener: () -> Unit
    ): DialogOkCancel {
        // Only the OK button gets a handler, so cancelling reports nothing to the caller.
        return DialogOkCancel(activity).apply {
            setTitle(getStrings(context)[R.string.keyauto_visit])
            setContent(getStrings(context)[R.string.long_text33])
            setOkText(R.string.ok)
            setCancelText(ru.welratec.keyauto.designsystem.R.string.cancel)
            setOkClickListener { okListener() }
        }
    }

    fun calendarPermissionDialog(
        activity: FragmentActivity,
        okListener: () -> Unit
    ): DialogOkCancel {
        // As in writeToCalendar, only OK reports back; the cancel button has no listener.
        return DialogOkCancel(activity).apply {
            setTitle(getStrings(context)[R.string.change_settings])
            setContent(getStrings(context)[R.string.allow_calendar])
            setOkText(R.string.go_to_settings)
            setCancelText(ru.welratec.keyauto.designsystem.R.string.cancel)
            setOkClickListener { okListener() }
        }
    }

    fun reviewDialog(
        activity: FragmentActivity,
        okListener: (String, Int) -> Unit,
        cancelListener: () -> Unit
    ): DialogOkCancelReview {
        // okListener is handed to DialogOkCancelReview unchanged, and that dialog supplies its
        // String and Int arguments.
        return DialogOkCancelReview(activity).apply {
            setTitle(R.string.rate_our_work)
            setOkText(ru.welratec.keyauto.designsystem.R.string.send)
            setCancelText(ru.welratec.keyauto.designsystem.R.string.cancel)
            setOkClickListener(okListener)
            setCancelClickListener { cancelListener() }
        }
    }

    fun cancelBookingDialog(
        activity: FragmentActivity,
        okListener: () -> Unit
    ): DialogOkCancel {
        // Only OK gets a listener, so declining the cancellation reports nothing back.
        return DialogOkCancel(activity).apply {
            setTitle(getStrings(context)[R.string.cancel_booking_title])
            setContent(getStrings(context)[R.string.cancel_booking_subtitle])
            setOkText(R.string.accept)
            setCancelText(R.string.cancel2)
            setOkClickListener { okListener() }
        }
    }

    fun showDatePicker(
        context: Context,
        currentDate: Date?,
        maxDate: Date?,
        onDateSet: (Calendar) -> Unit
    ): DatePickerDialog {
        // Starts from now and moves to currentDate when one is given, so the dialog opens on that
        // date or on today.
        val calendar = Calendar.getInstance().also {
            currentDate?.let { date -> it.time = date }
        }
        // Months are zero-based in both Calendar and DatePickerDialog, so they pass through
        // unchanged. The result comes from getInstance and keeps the time of day at which the user
        // confirms: picking 5 March at 14:20 gives 5 March 14:20.
        val datePicker = DatePickerDialog(
            context,
            { _, year, monthOfYear, dayOfMonth ->
                val mCalendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }
                onDateSet(mCalendar)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // maxDate caps the selectable day in epoch milliseconds; null leaves the platform's
        // default upper limit.
        maxDate?.let {
            datePicker.datePicker.maxDate = it.time
        }
        // Returned without show(), so the caller must show it.
        return datePicker
    }

    fun showDateWithTimePicker(
        fragmentManager: FragmentManager,
        onDateSet: (Calendar) -> Unit
    ) {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        // The bounds come from a separate Calendar: this moment yesterday, then that moment moved
        // three days on.
        val calendarStart = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        val startDate = calendarStart.time.time
        calendarStart.add(Calendar.DAY_OF_MONTH, 3)
        val endDate = calendarStart.time.time

        // from() accepts days whose millisecond stamp is at or after startDate, and before()
        // accepts those at or before endDate. For example, now 10th 15:00 gives bounds 9th 15:00
        // and 12th 15:00, and in a UTC zone the days 10th to 12th pass.
        val startConstraints: CalendarConstraints.DateValidator =
            DateValidatorPointForward.from(startDate)
        val endConstraints: CalendarConstraints.DateValidator =
            DateValidatorPointBackward.before(endDate)
        val containerConstraints: CalendarConstraints.DateValidator = CompositeDateValidator.allOf(
            listOf(startConstraints, endConstraints)
        )
        val calendarConstraints = CalendarConstraints.Builder().apply {
            setValidator(containerConstraints)
        }.build()

        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTheme(ru.welratec.keyauto.designsystem.R.style.DatePickerMaterialDialogStyle)
            setTitleText(R.string.dialog_title_date)
            // Opens on today, which falls inside the window.
            setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            setCalendarConstraints(calendarConstraints)
        }

        val picker = builder.build()
        picker.addOnPositiveButtonClickListener { selection ->
            // The selection is UTC midnight of the picked day, so the day is read in UTC.
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
            // clear() wipes every field, leftover time and seconds included, before the picked day
            // is set. The time step then fills in only hour and minute, and seconds stay zero.
            calendar.clear()
            calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
            // The same calendar instance goes to the time picker, so onDateSet runs only if that
            // second picker is confirmed as well.
            showTimePicker(calendar, onDateSet).show(fragmentManager, TIME_PICKER_DIALOG_TAG)
        }

        picker.show(fragmentManager, DATE_PICKER_DIALOG_TAG)
    }

    /**
     * Builds but does not show a 24-hour time picker that writes the chosen hour and minute into
     * the passed calendar and hands that same changed instance to onDateSet.
     */
    private fun showTimePicker(
        calendar: Calendar,
        onDateSet: (Calendar) -> Unit
    ): MaterialTimePicker {
        val timePicker = MaterialTimePicker.Builder().apply {
            setTheme(ru.welratec.keyauto.designsystem.R.style.TimePickerMaterialDialogStyle)
            setTitleText(R.string.dialog_title_time)
            setTimeFormat(TimeFormat.CLOCK_24H)
        }.build()
        timePicker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            calendar.set(Calendar.MINUTE, timePicker.minute)
            onDateSet(calendar)
        }
        return timePicker
    }

    fun showDateMaterialPicker(
        fm: FragmentManager,
        currentDate: Date?,
        startConstraint: Date? = null,
        endConstraint: Date? = null,
        onDateSet: (Calendar) -> Unit
    ) {
        val calendar = Calendar.getInstance().also {
            currentDate?.time?.let { date -> it.timeInMillis = date }
        }

        // Each bound is optional; with neither, allOf receives an empty list and rejects no day.
        val validators = mutableListOf<CalendarConstraints.DateValidator>()

        // from() keeps days at or after startConstraint, and before() keeps days at or before
        // endConstraint, both compared in epoch milliseconds.
        startConstraint?.time?.let {
            validators.add(
                DateValidatorPointForward.from(it)
            )
        }
        endConstraint?.time?.let {
            validators.add(
                DateValidatorPointBackward.before(it)
            )
        }

        val constraintsBuilder = CalendarConstraints.Builder().apply {
            setValidator(CompositeDateValidator.allOf(validators))
        }.build()

        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTheme(ru.welratec.keyauto.designsystem.R.style.DatePickerMaterialDialogStyle)
            setTitleText(R.string.dialog_title_date)
            // The picker opens on today whatever bounds are set.
            setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            setCalendarConstraints(constraintsBuilder)
        }

        val picker = builder.build()
        // The selection, the picked day's UTC midnight in milliseconds, replaces the calendar's
        // whole time, so no earlier time of day survives.
        picker.addOnPositiveButtonClickListener { selection ->
            calendar.timeInMillis = selection
            onDateSet(calendar)
        }

        picker.show(fm, DATE_PICKER_DIALOG_TAG)
    }

    fun showDateWithTimeMaterialPicker(
        fm: FragmentManager,
        onDateSet: (Calendar) -> Unit
    ) {
        // One calendar serves for the bounds and as the result: it moves back a day, then four
        // days on, so it ends three days ahead at the current time of day.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val startDate = calendar.time.time
        calendar.add(Calendar.DAY_OF_MONTH, 4)
        val endDate = calendar.time.time

        // For example, now 10th 15:00 gives from 9th 15:00 and before 13th 15:00, and in a UTC
        // zone the days 10th to 13th pass.
        val validator = CompositeDateValidator.allOf(
            listOf(
                DateValidatorPointBackward.before(endDate),
                DateValidatorPointForward.from(startDate)
            )
        )

        val constraintsBuilder = CalendarConstraints.Builder().apply {
            setValidator(validator)
        }.build()

        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTheme(ru.welratec.keyauto.designsystem.R.style.DatePickerMaterialDialogStyle)
            setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            setCalendarConstraints(constraintsBuilder)
        }
        val datePicker = builder.build()
        datePicker.addOnPositiveButtonClickListener {
            // Keep the current time of day while taking the picked date
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            // Assigning the selection resets the time of day, so the hour and minute saved just
            // above are put back afterwards.
            calendar.timeInMillis = it
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)

            // The time picker opens preset to the current hour and minute; confirming overwrites
            // both and hands over the same calendar.
            val timePickerBuilder = MaterialTimePicker.Builder().apply {
                setTheme(ru.welratec.keyauto.designsystem.R.style.TimePickerDialogStyleDark)
                setTimeFormat(TimeFormat.CLOCK_24H)
                setHour(calendar.get(Calendar.HOUR_OF_DAY))
                setMinute(calendar.get(Calendar.MINUTE))
            }

            val timePicker = timePickerBuilder.build()
            timePicker.addOnPositiveButtonClickListener {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                calendar.set(Calendar.MINUTE, timePicker.minute)
                onDateSet(calendar)
            }

            timePicker.show(fm, TIME_PICKER_DIALOG_TAG)
        }
        datePicker.show(fm, DATE_PICKER_DIALOG_TAG)
    }

    fun showMaterialTimePicker(
        fm: FragmentManager,
        calendar: Calendar,
        onDateSet: (Calendar) -> Unit
    ) {
        // Opens on the hour and minute already in calendar. Confirming writes the new values into
        // that same caller-owned instance before onDateSet, so the caller's object changes even if
        // the callback ignores its argument.
        val timePickerBuilder = MaterialTimePicker.Builder().apply {
            setTheme(ru.welratec.keyauto.designsystem.R.style.TimePickerDialogStyleDark)
            setTimeFormat(TimeFormat.CLOCK_24H)
            setHour(calendar.get(Calendar.HOUR_OF_DAY))
            setMinute(calendar.get(Calendar.MINUTE))
        }

        val timePicker = timePickerBuilder.build()
        timePicker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            calendar.set(Calendar.MINUTE, timePicker.minute)
            onDateSet(calendar)
        }

        timePicker.show(fm, TIME_PICKER_DIALOG_TAG)
    }
}
