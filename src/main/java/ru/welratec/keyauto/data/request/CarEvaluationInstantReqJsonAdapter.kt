/*
 * Reads and writes CarEvaluationInstantReq as a one-key JSON object, mapping car_id to carId.
 * fromJson keeps the last car_id seen and skips every other key. It yields a null carId when the
 * key is missing or null, so any object, even an empty one, is accepted. toJson always emits
 * car_id.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CarEvaluationInstantReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarEvaluationInstantReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("car_id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "carId")

  /**
   * 45 is the exact result length: 21 prefix characters, 23 for the class name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("CarEvaluationInstantReq").append(')')
  }

  public override fun fromJson(reader: JsonReader): CarEvaluationInstantReq {
    var carId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> carId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarEvaluationInstantReq(
      carId = carId,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CarEvaluationInstantReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("car_id")
    nullableLongAdapter.toJson(writer, value.carId)
    writer.endObject()
  }
}
