/*
 * Converts RevocableCompanyResp to and from a two-key JSON object with Moshi. fromJson gathers id
 * and name in any order, skips unknown keys, and builds the object after the closing brace. It
 * throws if either key is missing or null. toJson writes both keys, id first.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RevocableCompanyRespJsonAdapter(moshi: Moshi) : JsonAdapter<RevocableCompanyResp>() {
    /**
     * The positions here are the indices that the when in fromJson branches on: 0 for id and 1 for
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RevocableCompanyResp").append(')') }

    override fun fromJson(reader: JsonReader): RevocableCompanyResp {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, the last value wins; an unrecognised key gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a body such as {"id": 5} fails here with missingProperty
        // for name.
        return RevocableCompanyResp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RevocableCompanyResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has id before name, whatever order the input had.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
