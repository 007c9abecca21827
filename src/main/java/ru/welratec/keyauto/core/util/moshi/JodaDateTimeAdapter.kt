/*
 * A Moshi adapter that reads and writes Joda DateTime values as strings in the ISO basic format,
 * which has no separators.
 */
package ru.welratec.keyauto.core.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class JodaDateTimeAdapter {
    @FromJson
    fun fromJson(date: String): DateTime {
        // Joda throws IllegalArgumentException for strings not in this format.
        return ISODateTimeFormat.basicDateTime().parseDateTime(date)
    }

    @ToJson
    fun toJson(date: DateTime): String {
        return date.toString(ISODateTimeFormat.basicDateTime())
    }
}
