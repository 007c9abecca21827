/*
 * Reads and writes GetEvaluationByRegNumberReq as a JSON object with the single key "reg_number",
 * which must hold a non-null string. fromJson reads every key and skips unknown ones. It throws if
 * the key is null or never appears. toJson rejects a null request and writes the one key.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetEvaluationByRegNumberReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEvaluationByRegNumberReq>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reg_number")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regNumber")

    /**
     * Capacity 49 is 21 prefix characters, plus 27 for the class name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(") .append("GetEvaluationByRegNumberReq").append(')') }

    override fun fromJson(reader: JsonReader): GetEvaluationByRegNumberReq {
        var regNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once. If the key is repeated, the last value is kept.
                0 ->
                    regNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regNumber", "reg_number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here can only mean the key never appeared, so it is reported as a missing
        // property.
        return GetEvaluationByRegNumberReq(
            regNumber = regNumber ?: throw Util.missingProperty("regNumber", "reg_number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetEvaluationByRegNumberReq?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reg_number")
        stringAdapter.toJson(writer, value.regNumber)
        writer.endObject()
    }
}
