/*
 * Converts a VinReq to and from a JSON object with one "vin" string key. Keys may come in any
 * order, unknown keys are skipped, and a missing or null vin is rejected.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VinReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VinReq>() {
  /**
   * selectName returns 0 for a "vin" key and -1 for any other key, which the when branches in
   * fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  /**
   * The capacity of 28 is the exact length: 21 characters of prefix, 6 for VinReq and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("VinReq").append(')')
  }

  public override fun fromJson(reader: JsonReader): VinReq {
    var vin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // If "vin" appears more than once, the last value read overwrites the earlier ones.
            vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VinReq(
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VinReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    stringAdapter.toJson(writer, value_.vin)
    writer.endObject()
  }
}
