/*
 * Reads and writes OrderPreCalcResp as a JSON object with five price keys, all handled by one
 * shared nullable Double adapter. fromJson matches each key by its index in options and keeps the
 * last value seen for a repeated key. Keys that never appear stay null, so even an empty object
 * builds a result. toJson writes the same five keys in a fixed order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderPreCalcRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderPreCalcResp>() {
  /**
   * The order here is fixed: selectName returns a key's position in this list, and the branches 0
   * to 4 in fromJson depend on it, so inserting a key shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("service_works_price",
      "recommendations_price", "offers_price", "discount", "total_price")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "serviceWorkPrice")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrderPreCalcResp").append(')') }

  override fun fromJson(reader: JsonReader): OrderPreCalcResp {
    var serviceWorkPrice: Double? = null
    var recommendationsPrice: Double? = null
    var personalOffersPrice: Double? = null
    var discountPrice: Double? = null
    var totalPrice: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> serviceWorkPrice = nullableDoubleAdapter.fromJson(reader)
        1 -> recommendationsPrice = nullableDoubleAdapter.fromJson(reader)
        2 -> personalOffersPrice = nullableDoubleAdapter.fromJson(reader)
        3 -> discountPrice = nullableDoubleAdapter.fromJson(reader)
        4 -> totalPrice = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next name, and an
          // unknown key holding a nested object or array is consumed whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderPreCalcResp(
        serviceWorkPrice = serviceWorkPrice,
        recommendationsPrice = recommendationsPrice,
        personalOffersPrice = personalOffersPrice,
        discountPrice = discountPrice,
        totalPrice = totalPrice
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderPreCalcResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("service_works_price")
    // A null field goes through the nullable adapter as a JSON null, so unless the writer
    // serializes nulls the name and value are dropped from the output.
    nullableDoubleAdapter.toJson(writer, value_.serviceWorkPrice)
    writer.name("recommendations_price")
    nullableDoubleAdapter.toJson(writer, value_.recommendationsPrice)
    writer.name("offers_price")
    nullableDoubleAdapter.toJson(writer, value_.personalOffersPrice)
    writer.name("discount")
    nullableDoubleAdapter.toJson(writer, value_.discountPrice)
    writer.name("total_price")
    nullableDoubleAdapter.toJson(writer, value_.totalPrice)
    writer.endObject()
  }
}
