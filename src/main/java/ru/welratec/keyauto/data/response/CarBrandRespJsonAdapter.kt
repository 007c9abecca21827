/*
 * Maps CarBrandResp to and from a JSON object with "id", "name" and "image". fromJson fills three
 * locals in one pass over the keys. id and name may be neither null nor missing, while image may
 * be either. The id and name checks run only after endObject, so the whole object is consumed
 * before a missing-key error. For example, {"name":"B","id":7} gives id 7, name B and image null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarBrandRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarBrandResp>() {
  /**
   * Index 0, 1 and 2 here select the id, name and image branches below, and any other key gets -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "image")

  override fun toString(): String {
    return "GeneratedJsonAdapter(CarBrandResp)"
  }

  override fun fromJson(reader: JsonReader): CarBrandResp {
    var id: Long? = null
    var name: String? = null
    var image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          // The nullable adapter accepts a JSON null, so image stays null both for null and for a
          // missing key.
          image = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result: CarBrandResp? = null
    // id is checked before name, so when both are missing the error names id.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    } else if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    } else {
      result = CarBrandResp(
            id = id,
            name = name,
            image = image
      )
    }
    return result!!
  }

  override fun toJson(writer: JsonWriter, value_: CarBrandResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("image")
    // A null image is written as JSON null; the writer's serializeNulls setting decides whether
    // the "image" key is kept.
    nullableStringAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
