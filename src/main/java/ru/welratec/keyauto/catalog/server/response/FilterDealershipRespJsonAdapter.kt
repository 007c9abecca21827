/*
 * Converts a dealership entry between JSON and FilterDealershipResp. fromJson collects key, name
 * and street into locals while walking the object, skipping unknown names together with their
 * values. It then requires key and name but lets street stay null. toJson writes all three names
 * in that order.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterDealershipRespJsonAdapter(moshi: Moshi) : JsonAdapter<FilterDealershipResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "street")

    /**
     * Shared by the two required fields, key and name, so a JSON null for either one throws
     * instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "street")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FilterDealershipResp" + ")"

    override fun fromJson(reader: JsonReader): FilterDealershipResp {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        var street: String? = null
        while (reader.hasNext()) {
            // If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                // There is no null check here, so {"key":"d1","name":"North"} and the same object
                // with "street": null both give street = null.
                2 -> street = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FilterDealershipResp(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                street = street
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterDealershipResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("street")
        // A null street is passed to the writer as null, and whether the "street" name then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.street)
        writer.endObject()
    }
}
