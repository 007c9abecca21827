/*
 * Reads and writes BuyBackParametersResp as a JSON object with "label" and "value_id". fromJson
 * matches each key against the options table and keeps the latest value, so a repeated key
 * overwrites the earlier one. It rejects explicit nulls during the loop and missing keys after
 * endObject. toJson writes both fields through the string and long adapters obtained from the
 * given Moshi.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyBackParametersRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyBackParametersResp>() {
  /**
   * The order of these names must match the numbered branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value_id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "label")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "valueId")

  override fun toString(): String {
    return "GeneratedJsonAdapter(BuyBackParametersResp)"
  }

  override fun fromJson(reader: JsonReader): BuyBackParametersResp {
    var label: String? = null
    var valueId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
        }
        1 -> {
          valueId = longAdapter.fromJson(reader)
          if (valueId == null) {
            throw Util.unexpectedNull("valueId", "value_id", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result: BuyBackParametersResp? = null
    // The label check comes first, so an object with neither key reports label as missing.
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    } else if (valueId == null) {
      throw Util.missingProperty("valueId", "value_id", reader)
    } else {
      result = BuyBackParametersResp(
            label = label,
            valueId = valueId
      )
    }
    return result!!
  }

  override fun toJson(writer: JsonWriter, value_: BuyBackParametersResp?) {
    if (value_ == null) {
      // Null input is refused rather than written as JSON null; nullSafe() produces an adapter
      // that handles it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value_id")
    longAdapter.toJson(writer, value_.valueId)
    writer.endObject()
  }
}
