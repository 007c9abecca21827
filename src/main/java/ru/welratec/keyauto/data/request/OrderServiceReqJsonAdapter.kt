/*
 * Converts OrderServiceReq to and from a JSON object with keys service_order_id and email, using a
 * Long adapter and a String adapter taken from the Moshi instance. Reading stores each field in a
 * nullable local, skips unknown keys, and builds the object only after the closing brace, so a
 * missing key is found only once the whole object is read. Writing emits both keys in a fixed
 * order and rejects a null value.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderServiceReqJsonAdapter(moshi: Moshi) : JsonAdapter<OrderServiceReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("service_order_id",
      "email")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OrderServiceReq").append(')') }

  override fun fromJson(reader: JsonReader): OrderServiceReq {
    var orderId: Long? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options (0 for service_order_id, 1 for email) or -1 for an
      // unlisted name; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> orderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
              "service_order_id", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderServiceReq(
        orderId = orderId ?: throw Util.missingProperty("orderId", "service_order_id", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderServiceReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("service_order_id")
    longAdapter.toJson(writer, value.orderId)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
