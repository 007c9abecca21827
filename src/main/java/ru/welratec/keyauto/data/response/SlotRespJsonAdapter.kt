/*
 * Reads and writes SlotResp as a JSON object. The JSON key consultants maps to the consultantsGuid
 * property, while time keeps its name. Both fields are required: fromJson throws if either arrives
 * as null or is absent when the object ends, and it skips any other key. toJson needs a non-null
 * value and writes time before consultants.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SlotRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SlotResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "consultants")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "consultantsGuid")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SlotResp").append(')') }

  override fun fromJson(reader: JsonReader): SlotResp {
    var time: String? = null
    var consultantsGuid: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        // Util.unexpectedNull takes both the property name and the JSON key, so the error names
        // consultantsGuid and consultants together.
        1 -> consultantsGuid = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("consultantsGuid", "consultants", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-field checks, so a missing key is reported only
    // after all input is consumed. For example, {"time":"10:00"} fails on consultants.
    reader.endObject()
    return SlotResp(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        consultantsGuid = consultantsGuid ?: throw Util.missingProperty("consultantsGuid",
            "consultants", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SlotResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("consultants")
    listOfStringAdapter.toJson(writer, value_.consultantsGuid)
    writer.endObject()
  }
}
