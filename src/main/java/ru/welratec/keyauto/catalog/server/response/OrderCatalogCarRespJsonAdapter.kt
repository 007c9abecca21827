/*
 * Converts OrderCatalogCarResp to and from a JSON object with the keys order_id, payment_form_url
 * and email using Moshi. fromJson reads keys in any order into nullable locals and builds the
 * object only after the whole object is consumed, so a JSON null or a missing key throws instead
 * of yielding a partial result. toJson always writes the three keys in a fixed order.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderCatalogCarRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderCatalogCarResp>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_id", "payment_form_url",
      "email")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "orderID")

  /**
   * The one String adapter serves both paymentFormUrl and email.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentFormUrl")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OrderCatalogCarResp").append(')')
  }

  public override fun fromJson(reader: JsonReader): OrderCatalogCarResp {
    var orderID: Long? = null
    var paymentFormUrl: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> orderID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderID",
            "order_id", reader)
        1 -> paymentFormUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentFormUrl", "payment_form_url", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown keys give -1, and both the name and its value are skipped so the reader stays
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is absent leaves its local null, so the error comes here; for example
    // {"order_id":5,"email":"a"} fails on paymentFormUrl.
    return OrderCatalogCarResp(
        orderID = orderID ?: throw Util.missingProperty("orderID", "order_id", reader),
        paymentFormUrl = paymentFormUrl ?: throw Util.missingProperty("paymentFormUrl",
            "payment_form_url", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrderCatalogCarResp?) {
    // Null values are refused here; nullable writes need the adapter wrapped with nullSafe().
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
