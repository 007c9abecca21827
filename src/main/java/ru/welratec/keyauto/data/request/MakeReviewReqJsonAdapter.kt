/*
 * Reads and writes MakeReviewReq through three adapters: a nullable Long one shared by dealer and
 * order, a nullable String one for message, and a primitive int one for the rating. Only the
 * rating, under key value, is required. fromJson raises an error if it is null or absent, while
 * the other three may be missing and become null.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MakeReviewReqJsonAdapter(moshi: Moshi) : JsonAdapter<MakeReviewReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dealer", "message", "value", "order")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "dealerId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rating")

  /**
   * Capacity 35 is the exact length: 21 for the prefix, 13 for MakeReviewReq and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MakeReviewReq").append(')')
  }

  override fun fromJson(reader: JsonReader): MakeReviewReq {
    var dealerId: Long? = null
    var message: String? = null
    var rating: Int? = null
    var orderId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dealerId = nullableLongAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        // The key value feeds rating, and an explicit null is rejected at once, unlike the three
        // optional keys.
        2 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "value", reader)
        3 -> orderId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"dealer":3,"value":5} gives dealerId 3 and rating 5, with message and orderId
    // left null.
    return MakeReviewReq(
        dealerId = dealerId,
        message = message,
        rating = rating ?: throw Util.missingProperty("rating", "value", reader),
        orderId = orderId
    )
  }

  override fun toJson(writer: JsonWriter, value_: MakeReviewReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dealer")
    nullableLongAdapter.toJson(writer, value_.dealerId)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("value")
    // Rating is a non-null Int, so this pair is always written with a number.
    intAdapter.toJson(writer, value_.rating)
    writer.name("order")
    nullableLongAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
