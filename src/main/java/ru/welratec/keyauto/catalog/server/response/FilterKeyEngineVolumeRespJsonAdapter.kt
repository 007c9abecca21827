/*
 * Converts an object whose only field is an integer key to FilterKeyEngineVolumeResp and back.
 * Other names are skipped, and a null or absent key stops parsing with an exception.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterKeyEngineVolumeRespJsonAdapter(moshi: Moshi) :
        JsonAdapter<FilterKeyEngineVolumeResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    /**
     * Reads through Moshi's Int adapter, so {"key": 1598} gives 1598. A fractional value such as
     * 1.6, or one outside the Int range, fails instead of being rounded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "key")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterKeyEngineVolumeResp" + ")"

    override fun fromJson(reader: JsonReader): FilterKeyEngineVolumeResp {
        reader.beginObject()
        var key: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
            }
        }
        reader.endObject()
        return FilterKeyEngineVolumeResp(
                key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterKeyEngineVolumeResp?) {
        // A null object is rejected before anything is written, so the writer is left untouched;
        // otherwise the Int is written as a JSON number.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        intAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
