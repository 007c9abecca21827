/*
 * Converts FilterCatalogResp to and from a JSON object with key and car_models. car_models is an
 * array decoded element by element through the FilterKeyResp adapter that Moshi supplies. Both
 * keys are required on read, and unknown keys are skipped.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterCatalogRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterCatalogResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("key", "car_models")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * newParameterizedType builds the List<FilterKeyResp> type, so Moshi resolves a list adapter
   * with the right element adapter instead of a raw List.
   */
  private val listOfFilterKeyRespAdapter: JsonAdapter<List<FilterKeyResp>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterKeyResp::class.java),
      emptySet(), "carModels")

  /**
   * Capacity 39 is 21 prefix characters, 17 for FilterCatalogResp and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("FilterCatalogResp").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterCatalogResp {
    var key: String? = null
    var carModels: List<FilterKeyResp>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          // An empty array decodes to an empty list and passes. Only a JSON null fails here,
          // naming carModels and car_models.
          carModels = listOfFilterKeyRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "carModels", "car_models", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FilterCatalogResp(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        carModels = carModels ?: throw Util.missingProperty("carModels", "car_models", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterCatalogResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("car_models")
    // The list is written through the same parameterized adapter, so each element goes out through
    // the FilterKeyResp adapter.
    listOfFilterKeyRespAdapter.toJson(writer, value_.carModels)
    writer.endObject()
  }
}
