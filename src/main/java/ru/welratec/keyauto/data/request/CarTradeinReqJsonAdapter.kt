/*
 * Reads and writes CarTradeinReq as a JSON object through Moshi. The Long adapter serves both id
 * fields and the String adapter serves the meeting time. fromJson collects values by matching key
 * positions and skips unknown keys. It constructs the object only after the closing brace has been
 * read.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarTradeinReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarTradeinReq>() {
  /**
   * selectName yields each key's index here, so branch 0 is car_id, 1 is catalog_car_unique_id and
   * 2 is meeting_datetime; reordering this list breaks fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("car_id", "catalog_car_unique_id",
      "meeting_datetime")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "carId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "meetingDateTime")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("CarTradeinReq").append(')')
  }

  override fun fromJson(reader: JsonReader): CarTradeinReq {
    var carId: Long? = null
    var catalogCarUniqueId: Long? = null
    var meetingDateTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // car_id
          carId = nullableLongAdapter.fromJson(reader)
        }
        1 -> {
          // catalog_car_unique_id
          catalogCarUniqueId = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          // meeting_datetime
          meetingDateTime = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed, or the next hasNext and
          // selectName would land on the stray value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarTradeinReq(
        carId = carId,
        catalogCarUniqueId = catalogCarUniqueId,
        meetingDateTime = meetingDateTime,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarTradeinReq?) {
    // A null request is rejected outright; wrapping the adapter with nullSafe is the way to accept
    // one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("car_id")
    nullableLongAdapter.toJson(writer, value_.carId)
    writer.name("catalog_car_unique_id")
    nullableLongAdapter.toJson(writer, value_.catalogCarUniqueId)
    writer.name("meeting_datetime")
    nullableStringAdapter.toJson(writer, value_.meetingDateTime)
    writer.endObject()
  }
}
