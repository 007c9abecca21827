/*
 * Converts QuickCarAddReq to and from a one-key JSON object {"vin": ...}. fromJson ignores other
 * keys and throws on a null vin. After the object ends, it also throws on a missing vin. toJson
 * rejects a null request unless the adapter is wrapped with nullSafe.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuickCarAddReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuickCarAddReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  override fun toString(): String = "GeneratedJsonAdapter(QuickCarAddReq)"

  override fun fromJson(reader: JsonReader): QuickCarAddReq {
    var vin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated vin key keeps the last value read, since each match overwrites the local.
        0 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty string passes, because only null and absence are checked.
    return QuickCarAddReq(
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuickCarAddReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    stringAdapter.toJson(writer, value_.vin)
    writer.endObject()
  }
}
