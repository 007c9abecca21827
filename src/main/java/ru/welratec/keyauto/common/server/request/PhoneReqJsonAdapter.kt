/*
 * Converts PhoneReq to and from a JSON object with the required string keys phone and token.
 * fromJson reads keys in any order and ignores unknown ones. Neither field has a default, so no
 * mask is kept and the primary constructor is always called.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PhoneReq").append(')') }

  override fun fromJson(reader: JsonReader): PhoneReq {
    var phone: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails at once with unexpectedNull, before the rest of the object is read.
          phone = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phone", "phone", reader)
        }
        1 -> {
          token = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("token", "token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, missingProperty reports both the Kotlin property name and the
    // JSON key. If a key appears twice, the last value wins.
    return PhoneReq(
        phone ?: throw Util.missingProperty("phone", "phone", reader),
        token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhoneReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
