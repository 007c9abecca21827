/*
 * Converts CatalogRecommendationResp to and from a JSON object whose keys match its property
 * names. Each value type uses a delegate adapter taken from the shared Moshi instance. Reading
 * collects each key into a nullable local and skips unknown keys. It builds the object only after
 * the closing brace, so a missing required key is reported once the whole object is consumed.
 * Writing emits all five keys in a fixed order.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogRecommendationRespJsonAdapter(moshi: Moshi) :
        JsonAdapter<CatalogRecommendationResp>() {

  /**
   * The key order here fixes the indices that selectName returns: 0 for id through 4 for query,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "description", "image", "query")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This is the same String type as stringAdapter, but its result is stored without a null check,
   * so a JSON null image decodes to null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "image")

  private val catalogQueryRespAdapter: JsonAdapter<CatalogQueryResp> =
      moshi.adapter(CatalogQueryResp::class.java, emptySet(), "query")

  /**
   * Capacity 47 equals the output length: 21 characters for the prefix, 25 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("CatalogRecommendationResp").append(')')
  }

  override fun fromJson(reader: JsonReader): CatalogRecommendationResp {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var query: CatalogQueryResp? = null
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        3 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          query = catalogQueryRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
              "query", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id, name, description or query throws here, while an absent image stays null.
    return CatalogRecommendationResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        image = image,
        query = query ?: throw Util.missingProperty("query", "query", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CatalogRecommendationResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("query")
    catalogQueryRespAdapter.toJson(writer, value_.query)
    writer.endObject()
  }
}
