/*
 * Reads and writes CarInstantEvaluationResp as a JSON object with a single avg_price number.
 * fromJson keeps the value in a nullable local and skips any other keys. It throws if avg_price is
 * null or absent. toJson writes that one key back.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CarInstantEvaluationRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CarInstantEvaluationResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avg_price")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "averagePrice")

    /**
     * The capacity of 46 equals the length of the text built here: 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CarInstantEvaluationResp").append(')')
    }

    override fun fromJson(reader: JsonReader): CarInstantEvaluationResp {
        var averagePrice: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is avg_price; -1 covers any other key, and both its name and its value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    averagePrice = doubleAdapter.fromJson(reader)
                    if (averagePrice == null) {
                        throw Util.unexpectedNull("averagePrice", "avg_price", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"avg_price": 1.5, "x": 2} yields averagePrice 1.5, while {} throws
        // missingProperty.
        return CarInstantEvaluationResp(
            averagePrice = averagePrice ?: throw Util.missingProperty("averagePrice",
                "avg_price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarInstantEvaluationResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avg_price")
        doubleAdapter.toJson(writer, value_.averagePrice)
        writer.endObject()
    }
}
