/*
 * Converts GetEvaluationInfoListReq to and from a JSON object of ten optional numeric ids, using
 * one nullable Long adapter from the given Moshi for every field. fromJson accepts keys in any
 * order and leaves absent ones null, while toJson emits all ten names in a fixed order. The JSON
 * key complectation_id maps to the equipmentId property in both directions.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetEvaluationInfoListReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetEvaluationInfoListReq>() {
  /**
   * The position of each key here is the index selectName returns, so it must match the numbered
   * when-branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand_id", "model_id", "year_id",
      "generation_id", "modification_id", "complectation_id", "color_id", "body_type_id",
      "doors_count_id", "owners_count_id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "brandId")

  /**
   * Capacity 46 is the exact result length: 21 chars of prefix, 24 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetEvaluationInfoListReq").append(')')
  }

  /**
   * An empty object {} or explicit nulls give a request with all fields null, and a repeated key
   * keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): GetEvaluationInfoListReq {
    var brandId: Long? = null
    var modelId: Long? = null
    var yearId: Long? = null
    var generationId: Long? = null
    var modificationId: Long? = null
    var complectationId: Long? = null
    var colorId: Long? = null
    var bodyTypeId: Long? = null
    var doorsCountId: Long? = null
    var ownersCountId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> brandId = nullableLongAdapter.fromJson(reader)
        1 -> modelId = nullableLongAdapter.fromJson(reader)
        2 -> yearId = nullableLongAdapter.fromJson(reader)
        3 -> generationId = nullableLongAdapter.fromJson(reader)
        4 -> modificationId = nullableLongAdapter.fromJson(reader)
        5 -> complectationId = nullableLongAdapter.fromJson(reader)
        6 -> colorId = nullableLongAdapter.fromJson(reader)
        7 -> bodyTypeId = nullableLongAdapter.fromJson(reader)
        8 -> doorsCountId = nullableLongAdapter.fromJson(reader)
        9 -> ownersCountId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue drops its whole value, nested content
          // included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetEvaluationInfoListReq(
        brandId = brandId,
        modelId = modelId,
        yearId = yearId,
        generationId = generationId,
        modificationId = modificationId,
        equipmentId = complectationId,
        colorId = colorId,
        bodyTypeId = bodyTypeId,
        doorsCountId = doorsCountId,
        ownersCountId = ownersCountId
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetEvaluationInfoListReq?) {
    // Null cannot be written directly, so callers holding a possibly null request must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand_id")
    // A null property is written through the nullable adapter as JSON null, and whether that name
    // and null then appear depends on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.brandId)
    writer.name("model_id")
    nullableLongAdapter.toJson(writer, value_.modelId)
    writer.name("year_id")
    nullableLongAdapter.toJson(writer, value_.yearId)
    writer.name("generation_id")
    nullableLongAdapter.toJson(writer, value_.generationId)
    writer.name("modification_id")
    nullableLongAdapter.toJson(writer, value_.modificationId)
    writer.name("complectation_id")
    nullableLongAdapter.toJson(writer, value_.equipmentId)
    writer.name("color_id")
    nullableLongAdapter.toJson(writer, value_.colorId)
    writer.name("body_type_id")
    nullableLongAdapter.toJson(writer, value_.bodyTypeId)
    writer.name("doors_count_id")
    nullableLongAdapter.toJson(writer, value_.doorsCountId)
    writer.name("owners_count_id")
    nullableLongAdapter.toJson(writer, value_.ownersCountId)
    writer.endObject()
  }
}
