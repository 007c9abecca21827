/*
 * Converts between a brand JSON object with id, name and image keys and DealershipResp.BrandResp,
 * using Moshi child adapters built once per instance. fromJson fills one local per key, skips
 * unknown keys and calls the constructor directly after the object ends, with no defaults mask
 * involved. toJson writes the three keys back in the same order.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DealershipResp_BrandRespJsonAdapter(moshi: Moshi) : JsonAdapter<DealershipResp.BrandResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "image")

    /**
     * A null id or name value throws unexpectedNull inside the loop, and an absent one throws
     * missingProperty after endObject. image may be absent or null and then stays null.
     */
    override fun fromJson(reader: JsonReader): DealershipResp.BrandResp {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        var image: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> image = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DealershipResp.BrandResp(id ?: throw Util.missingProperty("id", "id", reader), name ?:
        throw Util.missingProperty("name", "name", reader), image)
    }

    /**
     * A null brand throws here rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DealershipResp.BrandResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    /**
     * Capacity 46 equals 21 prefix characters plus 24 for DealershipResp.BrandResp plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DealershipResp.BrandResp").append(')')
    }
}
