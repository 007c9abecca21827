/*
 * Converts FilterBodyTypeResp to and from JSON, renaming the property isPopular to the JSON key
 * popular and leaving key unchanged. Both values are required when reading, and unknown keys are
 * skipped.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterBodyTypeRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterBodyTypeResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("key", "popular")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Uses the primitive boolean adapter, so the JSON must carry a real true or false; a null under
   * popular does not become false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPopular")

  /**
   * Capacity 40 is 21 prefix characters, 18 for FilterBodyTypeResp and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("FilterBodyTypeResp").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterBodyTypeResp {
    var key: String? = null
    var isPopular: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          isPopular = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPopular",
              "popular", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Because the object is closed first, the missing-key checks below run only after every key
    // has been seen.
    reader.endObject()
    return FilterBodyTypeResp(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        isPopular = isPopular ?: throw Util.missingProperty("isPopular", "popular", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterBodyTypeResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("popular")
    // The output always uses popular, never isPopular, so it reads back through fromJson
    // unchanged.
    booleanAdapter.toJson(writer, value_.isPopular)
    writer.endObject()
  }
}
