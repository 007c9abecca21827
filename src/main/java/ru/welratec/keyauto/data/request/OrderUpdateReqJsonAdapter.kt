/*
 * Converts OrderUpdateReq to and from a JSON object with the keys state, recommendations,
 * revocable_campaigns and advices. These keys map to orderStatus, recommendations,
 * revocableCompanies and advices. Reading walks the object once and stores each recognised value
 * in a local. The object is built only after the closing brace, so key order in the input does not
 * matter. The three list keys share one list adapter and must be present and non-null, while state
 * may be missing or null. Writing always emits all four keys in a fixed order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderUpdateReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderUpdateReq>() {
  /**
   * The order of keys here fixes the indices that selectName returns, and the when branches in
   * fromJson rely on those indices; reordering one without the other swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "recommendations",
      "revocable_campaigns", "advices")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderStatus")

  private val listOfOrderUnitUpdateReqAdapter: JsonAdapter<List<OrderUnitUpdateReq>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderUnitUpdateReq::class.java), emptySet(), "recommendations")

  override fun toString(): String = "GeneratedJsonAdapter(OrderUpdateReq)"

  override fun fromJson(reader: JsonReader): OrderUpdateReq {
    var orderStatus: Int? = null
    var recommendations: List<OrderUnitUpdateReq>? = null
    var incentives: List<OrderUnitUpdateReq>? = null
    var advices: List<OrderUnitUpdateReq>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For a key outside options this returns -1 without consuming the name, which is why
      // skipName must run before skipValue. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> orderStatus = nullableIntAdapter.fromJson(reader)
        1 -> recommendations = listOfOrderUnitUpdateReqAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("recommendations", "recommendations", reader)
        2 -> incentives = listOfOrderUnitUpdateReqAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("revocableCompanies", "revocable_campaigns", reader)
        3 -> advices = listOfOrderUnitUpdateReqAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("advices", "advices", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"state":2,"recommendations":[],"revocable_campaigns":[],"advices":[]} yields
    // orderStatus 2 and three empty lists; leaving out advices makes this step throw a
    // missing-property error instead.
    return OrderUpdateReq(
        orderStatus = orderStatus,
        recommendations = recommendations ?: throw Util.missingProperty("recommendations",
            "recommendations", reader),
        revocableCompanies = incentives ?: throw Util.missingProperty("revocableCompanies",
            "revocable_campaigns", reader),
        advices = advices ?: throw Util.missingProperty("advices", "advices", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderUpdateReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.orderStatus)
    writer.name("recommendations")
    listOfOrderUnitUpdateReqAdapter.toJson(writer, value_.recommendations)
    writer.name("revocable_campaigns")
    listOfOrderUnitUpdateReqAdapter.toJson(writer, value_.revocableCompanies)
    writer.name("advices")
    listOfOrderUnitUpdateReqAdapter.toJson(writer, value_.advices)
    writer.endObject()
  }
}
