/*
 * Converts between a JSON object holding a single integer field "count" and a
 * CatalogItemsCountResp, using Moshi's streaming reader and writer. fromJson walks the object's
 * names, reads "count" through an int adapter taken from the Moshi instance and skips any other
 * name. It throws when "count" is null or missing. toJson writes that one field back.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemsCountRespJsonAdapter(moshi: Moshi) :
    JsonAdapter<CatalogItemsCountResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CatalogItemsCountResp").append(')') }

  public override fun fromJson(reader: JsonReader): CatalogItemsCountResp {
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null from the int adapter is rejected here with unexpectedNull rather than being
            // kept, so count is only ever set to a real number.
            count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                reader)


        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "count" name appeared, count is still null here and missingProperty throws; if "count"
    // appears twice, the last value wins.
    return CatalogItemsCountResp(
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatalogItemsCountResp?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
