/*
 * Maps CarEvaluationReq to and from a JSON object with the keys car_id, meeting_datetime,
 * dealer_id and comment. All four properties are nullable, so fromJson never reports a missing
 * key: absent and null both become null, unknown keys are skipped, and a repeated key keeps its
 * last value. toJson writes the four keys in the same order using the two shared adapters.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CarEvaluationReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarEvaluationReq>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("car_id", "meeting_datetime", "dealer_id", "comment")

  /**
   * Serves both car_id and dealer_id; the boxed Long type lets a JSON null come through as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "carId")

  /**
   * Serves both meeting_datetime and comment; the date text is passed through as a plain string.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingDatetime")

  /**
   * 38 is the exact result length: 21 prefix characters, 16 for the class name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CarEvaluationReq").append(')')
  }

  public override fun fromJson(reader: JsonReader): CarEvaluationReq {
    var carId: Long? = null
    var meetingDatetime: String? = null
    var dealerId: Long? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> carId = nullableLongAdapter.fromJson(reader)
        1 -> meetingDatetime = nullableStringAdapter.fromJson(reader)
        2 -> dealerId = nullableLongAdapter.fromJson(reader)
        3 -> comment = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarEvaluationReq(
      carId = carId,
      meetingDatetime = meetingDatetime,
      dealerId = dealerId,
      comment = comment,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CarEvaluationReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("car_id")
    nullableLongAdapter.toJson(writer, value.carId)
    writer.name("meeting_datetime")
    nullableStringAdapter.toJson(writer, value.meetingDatetime)
    writer.name("dealer_id")
    nullableLongAdapter.toJson(writer, value.dealerId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }
}
