/*
 * Maps OrderUnitUpdateReq to and from a JSON object with keys id and state, handling each field
 * the same way as the OrderUnitReq adapter. Each local starts as null and is filled only by a
 * matching key, so the constructor call can tell a key that never appeared from one that did.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderUnitUpdateReqJsonAdapter(moshi: Moshi) : JsonAdapter<OrderUnitUpdateReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "state")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OrderUnitUpdateReq").append(')') }

  override fun fromJson(reader: JsonReader): OrderUnitUpdateReq {
    var id: Long? = null
    var state: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Indexes 0 and 1 follow the order of names in options; reordering that list without
        // swapping these branches would store each value in the wrong field.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the checks below, so a missing key is reported
    // only after the whole object has been read.
    reader.endObject()
    return OrderUnitUpdateReq(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderUnitUpdateReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("state")
    intAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
