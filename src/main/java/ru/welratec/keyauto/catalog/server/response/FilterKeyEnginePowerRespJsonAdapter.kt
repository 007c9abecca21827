/*
 * Converts an object with a single numeric key to FilterKeyEnginePowerResp and back. It rejects a
 * null or absent key and skips any other names.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterKeyEnginePowerRespJsonAdapter(moshi: Moshi) :
        JsonAdapter<FilterKeyEnginePowerResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    /**
     * Reads the number as a Double, so {"key": 150} yields 150.0 and a fractional value such as
     * 1.6 is kept as it is.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterKeyEnginePowerResp" + ")"

    override fun fromJson(reader: JsonReader): FilterKeyEnginePowerResp {
        reader.beginObject()
        var key: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for key throws here through unexpectedNull instead of leaving key
                // unset.
                0 -> key = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
            }
        }
        reader.endObject()
        // The key check runs after endObject, so an object such as {} is fully consumed before
        // missingProperty reports the absent key.
        return FilterKeyEnginePowerResp(
                key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterKeyEnginePowerResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        doubleAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
