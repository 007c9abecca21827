/*
 * Converts ErrorResp to and from a JSON object with the keys "status" and "detail". Reading walks
 * the object's names once and matches each against a fixed option table by index. It keeps the
 * last value seen for each key, skips unknown names, and builds the object only after the closing
 * brace. Writing emits both keys in a fixed order through the same two delegate adapters, which
 * are resolved from the Moshi instance at construction.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ErrorRespJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResp>() {
    /**
     * Index order here (0 status, 1 detail) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "detail")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")
    private val mapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>>
            = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "detail")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ErrorResp").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResp {
        var status: String? = null
        var detail: Map<String, List<String>>? = null
        reader.beginObject()
        // A JSON null for either key throws at once; an absent key throws only after the loop, in
        // missingProperty.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> detail = mapOfStringListOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("detail", "detail", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResp(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResp?) {
        // Null is rejected rather than written as JSON null; callers use nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("detail")
        mapOfStringListOfStringAdapter.toJson(writer, value.detail)
        writer.endObject()
    }
}
