/*
 * Converts between BuyBackParametersReqResp values and JSON objects with the keys "label" and
 * "value_id". Reading walks the object once and stores each matched value in a local variable.
 * After the object closes, it checks that both values arrived and then builds the result. Writing
 * emits both keys in a fixed order, using string and long adapters taken from the Moshi passed in.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyBackParametersReqRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyBackParametersReqResp>() {
  /**
   * The position of each key here is the branch number used in fromJson: selectName returns 0 for
   * "label", 1 for "value_id" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value_id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "label")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "valueId")

  override fun toString(): String {
    return "GeneratedJsonAdapter(BuyBackParametersReqResp)"
  }

  override fun fromJson(reader: JsonReader): BuyBackParametersReqResp {
    var label: String? = null
    var valueId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected at once, while an absent key is only caught after
          // the loop.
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
          // Unknown keys are dropped together with their values, so
          // {"label":"A","value_id":3,"x":true} still yields label A and valueId 3.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result: BuyBackParametersReqResp? = null
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    } else if (valueId == null) {
      throw Util.missingProperty("valueId", "value_id", reader)
    } else {
      result = BuyBackParametersReqResp(
            label = label,
            valueId = valueId
      )
    }
    return result!!
  }

  override fun toJson(writer: JsonWriter, value_: BuyBackParametersReqResp?) {
    if (value_ == null) {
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
