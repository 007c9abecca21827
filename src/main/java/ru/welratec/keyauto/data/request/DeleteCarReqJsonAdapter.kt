/*
 * Converts DeleteCarReq to and from a JSON object holding one required string, removal_reason,
 * using a non-null String adapter.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteCarReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteCarReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("removal_reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("DeleteCarReq").append(')')
  }

  override fun fromJson(reader: JsonReader): DeleteCarReq {
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null, as in {"removal_reason":null}, throws here through unexpectedNull,
        // which names both the property and the JSON key.
        0 -> {
          // removal_reason
          reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "removal_reason", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If reason is still null here, the key never appeared, as in {}, so missingProperty is thrown
    // instead; any other keys were skipped.
    return DeleteCarReq(
        reason = reason ?: throw Util.missingProperty("reason", "removal_reason", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteCarReq?) {
    // Null input is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("removal_reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
