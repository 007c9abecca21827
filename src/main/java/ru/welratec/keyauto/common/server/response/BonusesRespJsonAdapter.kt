/*
 * Converts BonusesResp to and from JSON with Moshi. fromJson matches each key against the options
 * table and uses its index to pick one of three delegate adapters, which are obtained from the
 * Moshi instance at construction. It builds the object only after the closing brace is consumed.
 * toJson writes all four keys in a fixed order.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BonusesRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BonusesResp>() {
    /**
     * The position of each name here is its case number in fromJson, so reordering this list would
     * send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "bonus_balance",
        "operations", "category")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "guid")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null is read as null rather than
     * rejected as a primitive double would be.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "bonuses")

    private val nullableListOfBonusesOperationRespAdapter:
            JsonAdapter<List<BonusesOperationResp>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BonusesOperationResp::class.java),
                emptySet(), "operations")

    /**
     * The capacity 33 is the exact length of the built text: 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BonusesResp").append(')')
    }

    /**
     * Keys missing from the JSON keep their null starting values, so an empty object {} yields a
     * BonusesResp with all four fields null; no key is required.
     */
    override fun fromJson(reader: JsonReader): BonusesResp {
        var guid: String? = null
        var bonuses: Double? = null
        var operations: List<BonusesOperationResp>? = null
        var category: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> guid = nullableStringAdapter.fromJson(reader)
                1 -> bonuses = nullableDoubleAdapter.fromJson(reader)
                2 -> operations = nullableListOfBonusesOperationRespAdapter.fromJson(reader)
                // category reuses the same nullable String adapter as guid.
                3 -> category = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value of the unknown key, including any nested
                    // object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BonusesResp(
            guid = guid,
            bonuses = bonuses,
            operations = operations,
            category = category
        )
    }

    override fun toJson(writer: JsonWriter, value: BonusesResp?) {
        if (value == null) {
            // Only the outer object must be non-null; null fields inside it are passed on to the
            // delegate adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value.guid)
        writer.name("bonus_balance")
        nullableDoubleAdapter.toJson(writer, value.bonuses)
        writer.name("operations")
        nullableListOfBonusesOperationRespAdapter.toJson(writer, value.operations)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.endObject()
    }
}
