/*
 * Converts notification JSON to and from NotificationResp. fromJson walks the object once and
 * sends each key, by its index in options, to a typed adapter, storing the value in a nullable
 * local. After endObject it builds the record and throws for any required field that was absent.
 * toJson writes all eight keys in a fixed order, including nulls for the two optional fields. The
 * constructor creates the adapters once, and every call reuses them.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationRespJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationResp>() {
  /**
   * These positions are the indices selectName returns, so reordering this list means renumbering
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("read", "created", "message",
      "type", "event", "id", "related_object", "url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRead")

  /**
   * One String adapter is shared by created, message and type, since all three are non-null
   * strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "created")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "event")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableNotificationRelatedObjectRespAdapter:
      JsonAdapter<NotificationRelatedObjectResp?> =
      moshi.adapter(NotificationRelatedObjectResp::class.java, emptySet(), "relatedObject")

  /**
   * Kept apart from stringAdapter because url may be null and is passed through without a check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NotificationResp").append(')') }

  override fun fromJson(reader: JsonReader): NotificationResp {
    var isRead: Boolean? = null
    var created: String? = null
    var content: String? = null
    var type: String? = null
    var event: Int? = null
    var id: Long? = null
    var relatedObject: NotificationRelatedObjectResp? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields reject an explicit null at once, and the error names both the Kotlin
        // property (isRead) and the JSON key (read).
        0 -> isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead", "read",
            reader)
        1 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "message", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> event = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Optional fields take whatever the adapter returns, so both a JSON null and a missing key
        // end as null.
        6 -> relatedObject = nullableNotificationRelatedObjectRespAdapter.fromJson(reader)
        7 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"read":true,"id":5} gets through the loop. Construction then throws a
    // missing-property error for created, because checks run in argument order.
    return NotificationResp(
        isRead = isRead ?: throw Util.missingProperty("isRead", "read", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        content = content ?: throw Util.missingProperty("content", "message", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        event = event ?: throw Util.missingProperty("event", "event", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        relatedObject = relatedObject,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationResp?) {
    // A null value is refused rather than written as JSON null; wrapping the adapter with nullSafe
    // handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("read")
    booleanAdapter.toJson(writer, value_.isRead)
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("message")
    stringAdapter.toJson(writer, value_.content)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("event")
    intAdapter.toJson(writer, value_.event)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("related_object")
    nullableNotificationRelatedObjectRespAdapter.toJson(writer, value_.relatedObject)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
