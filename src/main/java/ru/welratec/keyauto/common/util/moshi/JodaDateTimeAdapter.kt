/*
 * Moshi adapter converting Joda DateTime values to and from strings in ISO basic format,
 * yyyyMMdd'T'HHmmss.SSSZ.
 */
package ru.welratec.keyauto.common.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class JodaDateTimeAdapter {

  /**
   * Text in any other layout makes parseDateTime throw.
   */
  @FromJson fun fromJson(date: String): DateTime {
    return ISODateTimeFormat.basicDateTime().parseDateTime(date)
  }

  @ToJson fun toJson(date: DateTime): String {
    return date.toString(ISODateTimeFormat.basicDateTime())
  }
}
