/*
 * Converts PreCalcOrderReq to and from a JSON object whose only recognised key is recommendations,
 * a list of OrderUnitUpdateReq handled by a list adapter obtained from Moshi. fromJson skips every
 * other key and fails if recommendations is null or absent. toJson writes just that one key.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreCalcOrderReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreCalcOrderReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recommendations")

  /**
   * Built through Types.newParameterizedType so that Moshi resolves an adapter for the element
   * type, not for a raw List.
   */
  private val listOfOrderUnitUpdateReqAdapter: JsonAdapter<List<OrderUnitUpdateReq>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderUnitUpdateReq::class.java), emptySet(), "recommendations")

  override fun toString(): String = "GeneratedJsonAdapter(PreCalcOrderReq)"

  override fun fromJson(reader: JsonReader): PreCalcOrderReq {
    var recommendations: List<OrderUnitUpdateReq>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> recommendations = listOfOrderUnitUpdateReqAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("recommendations", "recommendations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and gives an empty list; only a missing key reaches this throw.
    return PreCalcOrderReq(
        recommendations = recommendations ?: throw Util.missingProperty("recommendations",
            "recommendations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreCalcOrderReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendations")
    listOfOrderUnitUpdateReqAdapter.toJson(writer, value_.recommendations)
    writer.endObject()
  }
}
