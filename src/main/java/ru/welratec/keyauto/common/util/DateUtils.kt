/*
 * Converts between text and Joda-Time values for a fixed set of date and time patterns, and looks
 * up localized weekday and month names from Android string arrays. Each pattern sits in its own
 * ThreadLocal that builds the formatter on a thread's first get(), and every parse or format
 * method fetches that instance and hands the work to Joda. Parse methods never throw on bad text:
 * they catch IllegalArgumentException, print its stack trace and return the current moment, so a
 * caller cannot tell a failed parse from "now". Formatting prints in the zone carried by the
 * DateTime itself and, for text fields, in the device's default locale.
 */
package ru.welratec.keyauto.common.util

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.WeekDay

object DateUtils {
    /**
     * initialValue never returns null, so the !! after each get() in this object cannot fail. This
     * pattern backs parseDate03 and formatFullDateWithTime, e.g. 5 March 2024 at 14:07 prints as
     * "05.03.2024, 14:07".
     */
    private val dateFormatter03 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM.yyyy, HH:mm")
        }
    }

    /**
     * Used only by parseDate04; with no date in the pattern, a parsed value lands on 1970-01-01 in
     * the device's default zone.
     */
    private val dateFormatter04 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm")
        }
    }

    private val dateFormatter08 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("yyyy-MM-dd")
        }
    }

    private val dateFormatter05 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM.yyyy")
        }
    }

    /**
     * Read by parseDate4, so "2024-03-05 14:07:09" must include seconds to parse.
     */
    private val dateFormatter00 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        }
    }

    private val dateFormatter = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM.yyyy")
        }
    }

    private val dateFormatter3 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("yyyy-MM-dd")
        }
    }

    private val dateFormatter07 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd MMM yyyy")
        }
    }

    private val dateFormatter06 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd MMM")
        }
    }

    /**
     * Read by formatDateNotifications; yyy sets a minimum of three year digits, so a four-digit
     * year still prints in full, e.g. "05.03.2024, 14:07".
     */
    private val dateFormatterNotifications = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM.yyy, HH:mm")
        }
    }

    /**
     * MMMM has four letters, so the full month name is printed, e.g. "14:07, 05 March" under an
     * English locale.
     */
    private val dateFormatterActiveOrder = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm, dd MMMM")
        }
    }

    private val dateFormatterPrepaidOrder = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm, dd MMMM yyyy")
        }
    }

    private val dateFormatter4 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
        }
    }

    private val dateTimeFormatterHMS = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm:ss")
        }
    }

    private val dateTimeFormatterHM = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm")
        }
    }

    /**
     * The letter в is not an ASCII letter, so Joda copies it as literal text; formatDate2 prints 5
     * March 14:07 as "05.03 в 14:07" with no year.
     */
    private val dateFormatter2 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM в HH:mm")
        }
    }

    private val dateFormatter5 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("HH:mm")
        }
    }

    private val dateFormatter6 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM.yyyy в HH:mm")
        }
    }

    private val dateFormatter7 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM в HH:mm")
        }
    }

    /**
     * Read by parseDate01; the text carries no year, so the result takes the formatter's default
     * year of 2000 rather than the current one.
     */
    private val dateFormatter01 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd.MM в HH:mm")
        }
    }

    private val dateFormatter0 = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss")
        }
    }

    /**
     * Despite the field name, dd is the two-digit day of the month: the 5th prints as "05".
     */
    private val dateTimeFormatterWeekday = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd")
        }
    }

    /**
     * Four or more M letters select the full month name in the default locale.
     */
    private val dateTimeFormatterMonth = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("MMMMM")
        }
    }

    private val dateTimeFormatterDayMonth = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd MMMMM")
        }
    }
    private val dateTimeFormatterDayMonthYear = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("dd MMMMM yyyy")
        }
    }

    /**
     * EE has fewer than four letters, so Joda prints the abbreviated day name for the default
     * locale.
     */
    private val dateTimeFormatterWeekdayName = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("EE")
        }
    }

    private val dateTimeFormatterWeekdayNameShort = object : ThreadLocal<DateTimeFormatter>() {
        override fun initialValue(): DateTimeFormatter {
            return DateTimeFormat.forPattern("E")
        }
    }

    /**
     * Joda requires the whole string to match, so trailing text throws. An out-of-range field such
     * as month 13 raises IllegalFieldValueException, a subclass of IllegalArgumentException, and
     * also falls back to now. "05-03-2024 14:07:09" parses as that moment in the default zone.
     */
    fun parseDate(date: String): DateTime = try {
        dateFormatter0.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate01(date: String): DateTime = try {
        dateFormatter01.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    /**
     * Reads yyyy-MM-dd through dateFormatter3, giving midnight at the start of that day in the
     * default zone, e.g. "2024-03-05" becomes 2024-03-05T00:00.
     */
    fun parseDate2(date: String): DateTime = try {
        dateFormatter3.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate03(date: String): DateTime = try {
        dateFormatter03.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate04(date: String): DateTime = try {
        dateFormatter04.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate05(date: String): DateTime = try {
        dateFormatter05.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate08(date: String): DateTime = try {
        dateFormatter08.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    /**
     * Reads through dateFormatter4, so the minutes are the last field and seconds stay zero.
     */
    fun parseDate3(date: String): DateTime = try {
        dateFormatter4.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDate4(date: String): DateTime = try {
        dateFormatter00.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    /**
     * Unlike parseDateTimeHMS, no zone is forced here, so "10:00" means 10:00 on 1970-01-01 in
     * whatever zone the device uses.
     */
    fun parseDateTimeHM(date: String): DateTime = try {
        dateTimeFormatterHM.get()!!.parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    fun parseDateTimeHMS(date: String): DateTime = try {
        // Parsing fills the date fields with the epoch day in the Moscow zone. The formatter works
        // in that zone, so "10:00:00" reads back as 10:00 in the Moscow zone on any device.
        dateTimeFormatterHMS.get()!!.withZone(DateTimeZone.forID("Europe/Moscow")).parseDateTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        DateTime.now()
    }

    /**
     * A LocalTime holds no date or zone, so only the clock fields are kept; the fallback is the
     * device clock's current time in the default zone.
     */
    fun parseLocalTimeHMS(date: String): LocalTime = try {
        dateTimeFormatterHMS.get()!!.parseLocalTime(date)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        LocalTime.now()
    }

    /**
     * dayIndex is treated as one-based: dayIndex 1 picks element 0. A value outside the array's
     * range throws ArrayIndexOutOfBoundsException, which is not caught here.
     */
    fun convertWeekdayToLocale(weekday: WeekDay, context: Context) : String{
        return context.resources.getStringArray(R.array.weekdays_array)[weekday.dayIndex - 1]
    }

    /**
     * month is one-based, as Joda's monthOfYear is, so 3 picks index 2; 0 or a value past the
     * array's end throws ArrayIndexOutOfBoundsException.
     */
    fun convertMonthToLocale(month: Int, context: Context) : String{
        return context.resources.getStringArray(R.array.months_array)[month - 1]
    }

    /**
     * Prints in the DateTime's own zone; apply withZone first to show another zone's wall-clock
     * date.
     */
    fun formatDate(date: DateTime): String = date.toString(dateFormatter.get()!!)

    fun formatDate2(date: DateTime): String = date.toString(dateFormatter2.get()!!)

    fun formatDate3(date: DateTime): String = date.toString(dateFormatter3.get()!!)

    fun formatDateNotifications(date: DateTime): String = date.toString(dateFormatterNotifications.get()!!)

    fun formatDateActiveOrder(date: DateTime): String = date.toString(dateFormatterActiveOrder.get()!!)

    fun formatDatePrepaidOrder(date: DateTime): String = date.toString(dateFormatterPrepaidOrder.get()!!)

    fun formatDateTimeHM(date: DateTime): String = date.toString(dateTimeFormatterHM.get()!!)

    /**
     * Shares the HH:mm formatter with formatDateTimeHM; a LocalTime has no zone, so it prints its
     * fields unchanged, e.g. 09:05 as "09:05".
     */
    fun formatLocalTimeHM(date: LocalTime): String = date.toString(dateTimeFormatterHM.get()!!)

    fun formatDate5(date: DateTime): String = date.toString(dateFormatter5.get()!!)

    /**
     * Prints the full year and the literal в, e.g. "05.03.2024 в 14:07".
     */
    fun formatDate6(date: DateTime): String = date.toString(dateFormatter6.get()!!)

    fun formatDate7(date: DateTime): String = date.toString(dateFormatter7.get()!!)

    fun formatFullDateWithTime(date: DateTime): String = date.toString(dateFormatter03.get()!!)

    fun formatDateTimeWeekday(date: DateTime): String = date.toString(dateTimeFormatterWeekday.get()!!)

    fun formatDateTimeMonth(date: DateTime): String = date.toString(dateTimeFormatterMonth.get()!!)

    /**
     * Prints the day with the full month name, e.g. "05 March" under an English locale.
     */
    fun formatDateTimeDayMonth(date: DateTime): String = date.toString(dateTimeFormatterDayMonth.get()!!)

    /**
     * The same as above with the four-digit year appended, e.g. "05 March 2024".
     */
    fun formatDateTimeDayMonthYear(date: DateTime): String = date.toString(dateTimeFormatterDayMonthYear.get()!!)

    fun formatDateTimeWeekdayName(date: DateTime): String = date.toString(dateTimeFormatterWeekdayName.get()!!)

    /**
     * A single E also gives the abbreviated day name in the default locale.
     */
    fun formatDateTimeWeekdayNameShort(date: DateTime): String = date.toString(dateTimeFormatterWeekdayNameShort.get()!!)
}
