/*
 * Converts OrderServiceResp to and from a JSON object with three required keys. fromJson collects
 * each value into a nullable local and throws at once, via Util.unexpectedNull, when a value is an
 * explicit JSON null. After the object closes, it throws via Util.missingProperty for any key it
 * never saw. Both errors name the Kotlin property and its JSON key, and one string adapter serves
 * both text fields.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderServiceRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderServiceResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order_id",
      "payment_form_url", "email")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "orderID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentFormUrl")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrderServiceResp").append(')') }

  override fun fromJson(reader: JsonReader): OrderServiceResp {
    var orderId: Long? = null
    var paymentFormUrl: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a null value throws here instead of
        // waiting for the missing-property check below.
        0 -> orderId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderID",
            "order_id", reader)
        1 -> paymentFormUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentFormUrl", "payment_form_url", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"order_id": 5, "email": "a"} gets through the loop, then fails here on
    // paymentFormUrl, reported with the JSON name payment_form_url.
    return OrderServiceResp(
        orderID = orderId ?: throw Util.missingProperty("orderID", "order_id", reader),
        paymentFormUrl = paymentFormUrl ?: throw Util.missingProperty("paymentFormUrl",
            "payment_form_url", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderServiceResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    longAdapter.toJson(writer, value_.orderID)
    writer.name("payment_form_url")
    stringAdapter.toJson(writer, value_.paymentFormUrl)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
