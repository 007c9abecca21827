/*
 * Converts StoryPostResp to and from a JSON object with eight keys whose names match the
 * properties. Only id is mandatory: fromJson throws if it is null or absent. The other seven
 * fields become null when their keys are missing or null. Four adapters cover the field types, and
 * one string adapter is shared by title, image, description, phone and link. toJson writes all
 * eight keys in declaration order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoryPostRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoryPostResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image",
      "description", "action", "phone", "link", "poll")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * The boxed Integer type is requested so that action can hold null, unlike the primitive int
   * used for id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "action")

  /**
   * The value under poll is kept as read, whether it is an object, array, number or text, with no
   * fixed type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "poll")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoryPostResp").append(')') }

  override fun fromJson(reader: JsonReader): StoryPostResp {
    var id: Int? = null
    var title: String? = null
    var image: String? = null
    var description: String? = null
    var action: Int? = null
    var phone: String? = null
    var link: String? = null
    var poll: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id goes through the int adapter, so a fractional value such as 3.5 fails here instead of
        // being rounded. A null also fails.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> action = nullableIntAdapter.fromJson(reader)
        5 -> phone = nullableStringAdapter.fromJson(reader)
        6 -> link = nullableStringAdapter.fromJson(reader)
        7 -> poll = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional keys that are absent leave their locals at null. For example, {"id":7} yields a
    // post with id 7 and every other field null.
    return StoryPostResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        image = image,
        description = description,
        action = action,
        phone = phone,
        link = link,
        poll = poll
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoryPostResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("action")
    nullableIntAdapter.toJson(writer, value_.action)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("poll")
    nullableAnyAdapter.toJson(writer, value_.poll)
    writer.endObject()
  }
}
