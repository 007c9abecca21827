/*
 * Converts a location JSON object with two numbers to and from DealershipResp.LocationResp.
 * fromJson reads the keys in any order into nullable locals and builds the result only after the
 * closing brace. toJson always writes longitude and then latitude. Both fields go through one
 * shared Double adapter taken from Moshi.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DealershipResp_LocationRespJsonAdapter(moshi: Moshi) : JsonAdapter<DealershipResp.LocationResp>() {
  /**
   * selectName returns 0 for "longitude" and 1 for "latitude", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "longitude")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DealershipResp.LocationResp").append(')') }

  override fun fromJson(reader: JsonReader): DealershipResp.LocationResp {
    var longitude: Double? = null
    var latitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here. A key that is absent is caught after the loop
        // instead.
        0 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction throws a missing-property
    // error rather than defaulting to 0.0.
    return DealershipResp.LocationResp(
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DealershipResp.LocationResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.endObject()
  }
}
