/*
 * Converts PatchOrderReq to and from a JSON object keyed consultant_id, visit_time and visit_date.
 * fromJson collects each recognised value into a nullable local, then builds the object after
 * endObject. Time and date are required and reject an explicit null, while consultantId stays null
 * when it is absent or null. toJson writes the three keys in a fixed order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PatchOrderReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PatchOrderReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consultant_id", "visit_time",
      "visit_date")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "consultantId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")

  override fun toString(): String = "GeneratedJsonAdapter(PatchOrderReq)"

  override fun fromJson(reader: JsonReader): PatchOrderReq {
    var consultantId: Long? = null
    var time: String? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order: 0 is consultant_id, 1 is visit_time and 2 is visit_date.
      // Any other key gives -1 and is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> consultantId = nullableLongAdapter.fromJson(reader)
        1 -> time = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("time", "visit_time", reader)
        2 -> date = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("date", "visit_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"visit_time":"10:00"} this throws a missing-property error for date, because no
    // visit_date key was read.
    return PatchOrderReq(
        consultantId = consultantId,
        time = time ?: throw Util.missingProperty("time", "visit_time", reader),
        date = date ?: throw Util.missingProperty("date", "visit_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PatchOrderReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consultant_id")
    nullableLongAdapter.toJson(writer, value_.consultantId)
    writer.name("visit_time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("visit_date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
