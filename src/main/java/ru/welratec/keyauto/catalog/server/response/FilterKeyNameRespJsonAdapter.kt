/*
 * Converts an object with two required strings, key and name, to FilterKeyNameResp and back.
 * fromJson stores each matched value in a local while walking the object and skips any other name
 * together with its value. It builds the result only after endObject. toJson always writes key and
 * then name.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterKeyNameRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterKeyNameResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    /**
     * Serves both key and name, since both are read and written as non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterKeyNameResp" + ")"

    override fun fromJson(reader: JsonReader): FilterKeyNameResp {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either field throws at once through unexpectedNull, and a
                // repeated name simply overwrites the earlier value.
                0 -> key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // {"key":"a"} with no name reaches this point and fails as a missing name, not as a null.
        return FilterKeyNameResp(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterKeyNameResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
