/*
 * Converts CarAdditionalResp to and from a JSON object with Moshi. Reading walks the object's keys
 * and matches each one by index against a fixed option list. It hands each value to a per-type
 * adapter taken from the Moshi instance in the constructor, and it skips unknown keys. Writing
 * always emits both keys, even when descriptions is null.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CarAdditionalRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarAdditionalResp>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is descriptions and 1 is
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("descriptions", "name")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "descriptions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CarAdditionalResp").append(')') }

  override fun fromJson(reader: JsonReader): CarAdditionalResp {
    var descriptions: List<String>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> descriptions = nullableListOfStringAdapter.fromJson(reader)
        // An explicit JSON null for name fails at once rather than being treated as absent.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarAdditionalResp(
        descriptions = descriptions,
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CarAdditionalResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("descriptions")
    nullableListOfStringAdapter.toJson(writer, value.descriptions)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
