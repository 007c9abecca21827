/*
 * Reads and writes TokenResp as a JSON object whose single key, "token", maps to authToken.
 * Unknown keys are skipped. A token that is null or absent throws, so every TokenResp built here
 * holds a non-null string.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRespJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "authToken")

  /**
   * 31 is 21 characters for "GeneratedJsonAdapter(", plus 9 for "TokenResp", plus 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TokenResp").append(')')
    }

  override fun fromJson(reader: JsonReader): TokenResp {
    var authToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "token" key leaves the last value.
        0 -> authToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authToken",
            "token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object has been read, so a missing key is reported at the end
    // of the object.
    return TokenResp(authToken = authToken ?: throw Util.missingProperty("authToken", "token",
        reader))
  }

  override fun toJson(writer: JsonWriter, value_: TokenResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.authToken)
    writer.endObject()
  }
}
