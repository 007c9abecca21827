/*
 * Turns a JSON object into BonusesInfoResp and back. An options table recognises the five keys,
 * and three delegate adapters from Moshi handle longs, strings and booleans. Reading tolerates any
 * key order, absent keys and unknown keys, and each absent or null field yields null. Writing
 * requires a non-null value and emits the keys in a fixed order.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BonusesInfoRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BonusesInfoResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "text", "actual",
      "created")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by title, text and created.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isActual")

  /**
   * The capacity 37 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * the class name and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BonusesInfoResp").append(')') }

  override fun fromJson(reader: JsonReader): BonusesInfoResp {
    var id: Long? = null
    var title: String? = null
    var text: String? = null
    var isActual: Boolean? = null
    var created: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> text = nullableStringAdapter.fromJson(reader)
        // The JSON key is "actual" while the property is isActual; that mapping lives only in the
        // options table and in toJson.
        3 -> isActual = nullableBooleanAdapter.fromJson(reader)
        4 -> created = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BonusesInfoResp(
        id = id,
        title = title,
        text = text,
        isActual = isActual,
        created = created,
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusesInfoResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("actual")
    nullableBooleanAdapter.toJson(writer, value_.isActual)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.endObject()
  }
}
