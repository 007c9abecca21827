/*
 * Converts the review list response to and from JSON. The nullable next and previous strings share
 * one adapter. The results list goes through an adapter for a List of ReviewResultResp obtained
 * from Moshi, so each element follows the element type's own adapter. The results key is required:
 * a JSON null throws during the loop, and an absent key throws after the object closes.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReviewRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReviewResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next", "previous", "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val listOfReviewResultRespAdapter: JsonAdapter<List<ReviewResultResp>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReviewResultResp::class.java),
      emptySet(), "results")

  /**
   * 32 is the result's length: 21 for the prefix, 10 for ReviewResp and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReviewResp").append(')') }

  override fun fromJson(reader: JsonReader): ReviewResp {
    reader.beginObject()
    var next: String? = null
    var previous: String? = null
    var results: List<ReviewResultResp>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> next = nullableStringAdapter.fromJson(reader)
        1 -> previous = nullableStringAdapter.fromJson(reader)
        // An empty array is accepted; only null is rejected.
        2 -> results = listOfReviewResultRespAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // next and previous may be absent, in which case they become null.
    return ReviewResp(
        next = next,
        previous = previous,
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReviewResp?) {
    // A null root object is rejected; use nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("previous")
    nullableStringAdapter.toJson(writer, value_.previous)
    writer.name("results")
    listOfReviewResultRespAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
