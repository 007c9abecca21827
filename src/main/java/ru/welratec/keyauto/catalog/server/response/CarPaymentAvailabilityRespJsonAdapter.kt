/*
 * Converts CarPaymentAvailabilityResp to and from a JSON object with one key, using Moshi.
 * fromJson accepts keys in any order and skips every key other than "state". If "state" appears
 * more than once, the last value wins. A missing key and an explicit null both give state = null,
 * so callers cannot tell the two apart. toJson rejects a null value rather than writing JSON null.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarPaymentAvailabilityRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarPaymentAvailabilityResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  /**
   * Boolean::class.javaObjectType asks for the boxed Boolean type, matching the nullable Boolean?
   * that this adapter reads and writes.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "state")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CarPaymentAvailabilityResp").append(')') }

  override fun fromJson(reader: JsonReader): CarPaymentAvailabilityResp {
    var state: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> state = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarPaymentAvailabilityResp(
        state = state
    )
  }

  override fun toJson(writer: JsonWriter, value: CarPaymentAvailabilityResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    nullableBooleanAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
