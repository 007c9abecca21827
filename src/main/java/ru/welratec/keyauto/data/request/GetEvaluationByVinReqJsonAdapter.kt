/*
 * Reads and writes GetEvaluationByVinReq as a JSON object with one required string key, "vin".
 * fromJson skips unknown keys and throws if the value is null or the key is absent. toJson throws
 * on a null request instead of writing JSON null.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetEvaluationByVinReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEvaluationByVinReq>() {

    private val options: JsonReader.Options = JsonReader.Options.of("vin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vin")

    /**
     * Capacity 43 is 21 prefix characters, 21 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(") .append("GetEvaluationByVinReq").append(')') }

    override fun fromJson(reader: JsonReader): GetEvaluationByVinReq {
        var vin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns 0 only for "vin". stringAdapter gives null for a JSON null,
                // and this line turns that into an error.
                0 ->
                    vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetEvaluationByVinReq(
            vin = vin ?: throw Util.missingProperty("vin", "vin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetEvaluationByVinReq?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vin")
        stringAdapter.toJson(writer, value.vin)
        writer.endObject()
    }
}
