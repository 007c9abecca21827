/*
 * Converts ServiceUnitResp to and from a JSON object with the keys works and products. Both keys
 * are read and written through one shared list adapter for WorkUnitResp. fromJson collects each
 * key into a local and builds the object only after the closing brace, so key order in the input
 * does not matter. toJson writes both keys in a fixed order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceUnitRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServiceUnitResp>() {
  /**
   * selectName returns 0 for works, 1 for products and -1 for any other key, and the when in
   * fromJson depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("works", "products")

  private val listOfWorkUnitRespAdapter: JsonAdapter<List<WorkUnitResp>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, WorkUnitResp::class.java),
        emptySet(), "works")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceUnitResp").append(')') }

  override fun fromJson(reader: JsonReader): ServiceUnitResp {
    var works: List<WorkUnitResp>? = null
    var products: List<WorkUnitResp>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either list throws at once. A repeated key overwrites the value
        // read earlier.
        0 -> works = listOfWorkUnitRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("works",
            "works", reader)
        1 -> products = listOfWorkUnitRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
            "products", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported here, after the whole object has been consumed. For
    // example, {"works":[]} fails on products.
    return ServiceUnitResp(
        works = works ?: throw Util.missingProperty("works", "works", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceUnitResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("works")
    listOfWorkUnitRespAdapter.toJson(writer, value_.works)
    writer.name("products")
    listOfWorkUnitRespAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
