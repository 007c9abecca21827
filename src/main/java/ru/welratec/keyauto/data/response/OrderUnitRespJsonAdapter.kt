/*
 * Converts OrderUnitResp to and from a JSON object that mixes required and optional keys. fromJson
 * reads keys in any order into nullable locals. It throws at once on a JSON null for id, state or
 * name, and after endObject it throws for any of those three that never appeared. Price, works and
 * products stay null when absent. toJson writes all six keys in declaration order, and both
 * directions share one list adapter for works and products.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderUnitRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderUnitResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "price", "name",
      "works", "products")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "state")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The parameterized List<WorkUnitResp> type makes Moshi convert each element through the
   * WorkUnitResp adapter. The third argument is only a field name for lookup errors, which is why
   * products also carries the works label.
   */
  private val nullableListOfWorkUnitRespAdapter: JsonAdapter<List<WorkUnitResp>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkUnitResp::class.java),
      emptySet(), "works")

  /**
   * The number only sizes the builder; the resulting text is GeneratedJsonAdapter(OrderUnitResp).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderUnitResp").append(')') }

  override fun fromJson(reader: JsonReader): OrderUnitResp {
    var id: Long? = null
    var state: Int? = null
    var price: Double? = null
    var name: String? = null
    var works: List<WorkUnitResp>? = null
    var products: List<WorkUnitResp>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        // Example: "price": null and a missing price key both leave price null, whereas "state":
        // null throws in the branch above.
        2 -> price = nullableDoubleAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> works = nullableListOfWorkUnitRespAdapter.fromJson(reader)
        5 -> products = nullableListOfWorkUnitRespAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderUnitResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        price = price,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        works = works,
        products = products
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderUnitResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("works")
    nullableListOfWorkUnitRespAdapter.toJson(writer, value_.works)
    writer.name("products")
    nullableListOfWorkUnitRespAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
