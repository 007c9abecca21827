/*
 * Reads and writes ECreditResp as a one-key JSON object, mapping the JSON key online_credit_url to
 * the url property in both directions.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ECreditRespJsonAdapter(moshi: Moshi) : JsonAdapter<ECreditResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("online_credit_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(ECreditResp): 21 plus 11 plus 1.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ECreditResp").append(')')
  }

  override fun fromJson(reader: JsonReader): ECreditResp {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here rather than defaulting. The error gets both the property
          // name url and the JSON key online_credit_url, since the two differ.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "online_credit_url",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no online_credit_url key in the object, construction fails instead of producing an
    // ECreditResp.
    return ECreditResp(
        url = url ?: throw Util.missingProperty("url", "online_credit_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ECreditResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("online_credit_url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
