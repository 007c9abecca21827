package ru.welratec.keyauto.core.util

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date

object DialogUtils {

    /**
     * A date picker (not shown yet) opened on [date]; [maxDate], when given, is the last date it
     * offers. The picked day is passed to [onDateSet] at the start of that day.
     */
    fun showDatePicker(context: Context?, maxDate: Date?, date: Date, onDateSet: (Date) -> Unit): DatePickerDialog {
        val calendar = Calendar.getInstance().apply { time = date }
        return DatePickerDialog(
            requireNotNull(context),
            { _, year, month, dayOfMonth ->
                onDateSet(Calendar.getInstance().apply { clear(); set(year, month, dayOfMonth) }.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply { maxDate?.let { datePicker.maxDate = it.time } }
    }
}
