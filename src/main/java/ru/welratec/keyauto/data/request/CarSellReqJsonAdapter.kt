/*
 * Converts CarSellReq to and from a JSON object with Moshi. One nullable Long adapter serves both
 * id fields and one nullable String adapter serves the meeting time and comment. fromJson matches
 * each key against a fixed name table, fills local variables and builds the object at the end.
 * toJson writes the four keys in a fixed order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarSellReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarSellReq>() {
  /**
   * The order matters because selectName returns a key's position in this list, and the when
   * branches in fromJson depend on it, so car_id is 0 and comment is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("car_id", "meeting_datetime", "dealer_id", "comment")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "carId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "meetingDatetime")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("CarSellReq").append(')')
  }

  override fun fromJson(reader: JsonReader): CarSellReq {
    var carId: Long? = null
    var meetingDatetime: String? = null
    var dealerId: Long? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An absent key leaves its variable null, and a repeated key overwrites the earlier value,
      // so {"car_id":1,"car_id":2} yields carId 2.
      when (reader.selectName(options)) {
        0 -> {
          // car_id
          carId = nullableLongAdapter.fromJson(reader)
        }
        1 -> {
          // meeting_datetime
          meetingDatetime = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // dealer_id
          dealerId = nullableLongAdapter.fromJson(reader)
        }
        3 -> {
          // comment
          comment = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarSellReq(
        carId = carId,
        meetingDatetime = meetingDatetime,
        dealerId = dealerId,
        comment = comment,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarSellReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, null ones included, through the nullable adapters; whether a null
    // shows up in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("car_id")
    nullableLongAdapter.toJson(writer, value_.carId)
    writer.name("meeting_datetime")
    nullableStringAdapter.toJson(writer, value_.meetingDatetime)
    writer.name("dealer_id")
    nullableLongAdapter.toJson(writer, value_.dealerId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
