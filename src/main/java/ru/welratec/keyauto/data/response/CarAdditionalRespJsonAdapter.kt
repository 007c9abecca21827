/*
 * Converts CarAdditionalResp to and from a JSON object with "descriptions" and "name". Parsing
 * collects both values in one pass over the keys and skips unknown ones. It then requires only
 * name before constructing the object. The list adapter is built for the parameterized type
 * List<String>, so each element is read as a string.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CarAdditionalRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarAdditionalResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("descriptions", "name")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "descriptions")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun toString(): String {
    return "GeneratedJsonAdapter(CarAdditionalResp)"
  }

  override fun fromJson(reader: JsonReader): CarAdditionalResp {
    var descriptions: List<String>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here: both an explicit null and an absent key leave
          // descriptions as null.
          descriptions = nullableListOfStringAdapter.fromJson(reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result: CarAdditionalResp? = null
    // Only name is required, so an object such as {"descriptions":["a"]} fails here with a
    // missing-property error.
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    } else {
      result = CarAdditionalResp(
            descriptions = descriptions,
            name = name
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CarAdditionalResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("descriptions")
    // A null list is written as a JSON null value; whether the key then appears depends on the
    // writer's serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.descriptions)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
