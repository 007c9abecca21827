/*
 * Parses and writes BonusesOperationResp, whose date and sum must be present and non-null while
 * type is optional. Values are collected into nullable locals during the key loop. The required
 * ones are checked twice: a JSON null fails at once with unexpectedNull, and a key that never
 * appears fails after endObject with missingProperty.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BonusesOperationRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BonusesOperationResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "type", "sum")

  /**
   * This adapter can still return null for a JSON null, which is why fromJson checks its result
   * with an elvis.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  // Double::class.java is the primitive double class
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "sum")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BonusesOperationResp").append(')') }

  override fun fromJson(reader: JsonReader): BonusesOperationResp {
    var date: String? = null
    var type: String? = null
    var sum: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("date", "date", reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> sum = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sum", "sum", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"date":"d"} leaves sum null here, so missingProperty is thrown for "sum",
    // while type may stay null.
    return BonusesOperationResp(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        type = type,
        sum = sum ?: throw Util.missingProperty("sum", "sum", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusesOperationResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    // The writer rejects a NaN or infinite sum unless it is lenient.
    writer.name("sum")
    doubleAdapter.toJson(writer, value_.sum)
    writer.endObject()
  }
}
