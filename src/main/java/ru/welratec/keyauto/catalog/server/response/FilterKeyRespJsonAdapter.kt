/*
 * Converts an object holding one required string, key, to FilterKeyResp and back. fromJson reads
 * key while skipping every other name and value, and toJson writes key as the only field.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterKeyRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterKeyResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterKeyResp" + ")"

    override fun fromJson(reader: JsonReader): FilterKeyResp {
        // beginObject throws if the value is not a JSON object, for example a bare string or an
        // array.
        reader.beginObject()
        var key: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Rejects {"key": null} at the moment it is read, while an object with no key at
                // all is caught after endObject by missingProperty.
                0 -> key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
            }
        }
        reader.endObject()
        return FilterKeyResp(
                key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterKeyResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
