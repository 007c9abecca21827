/*
 * Converts between JSON and BuyBackCatalogListResp, following the same read-into-locals-then-build
 * pattern as the other generated adapters. id and label must be present and non-null. values and
 * current_value_id may be null or missing, and both cases become a Kotlin null. toJson writes the
 * four keys in a fixed order and hands the list to a parameterized list adapter.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BuyBackCatalogListRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyBackCatalogListResp>() {
    /**
     * selectName returns the position of a key in this list, so the branches 0..3 below must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "values",
            "current_value_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "label")

    /**
     * The list type is built with Types.newParameterizedType, so Moshi converts each element with
     * whatever adapter it holds for BuyBackParametersResp.
     */
    private val nullableListOfBuyBackParametersRespAdapter:
            JsonAdapter<List<BuyBackParametersResp>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BuyBackParametersResp::class.java),
            emptySet(), "parameterValues")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "currentValueId")

    /**
     * The capacity is 44: 21 characters for "GeneratedJsonAdapter(", 22 for
     * "BuyBackCatalogListResp" and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("BuyBackCatalogListResp").append(')') }

    public override fun fromJson(reader: JsonReader): BuyBackCatalogListResp {
        var id: Long? = null
        var label: String? = null
        var parameterValues: List<BuyBackParametersResp>? = null
        var currentValueId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id or label in the JSON throws right away instead of being stored.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                // A JSON null and an absent "values" key give the same result: parameterValues
                // stays null, not an empty list.
                2 -> parameterValues = nullableListOfBuyBackParametersRespAdapter.fromJson(reader)
                3 -> currentValueId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Any key outside the options list is skipped together with its value, so
                    // extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen throws missingProperty here, after the whole object
        // has been read.
        return BuyBackCatalogListResp(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            parameterValues = parameterValues,
            currentValueId = currentValueId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BuyBackCatalogListResp?) {
        // Null input is rejected here; nullable use goes through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("values")
        nullableListOfBuyBackParametersRespAdapter.toJson(writer, value_.parameterValues)
        writer.name("current_value_id")
        nullableLongAdapter.toJson(writer, value_.currentValueId)
        writer.endObject()
    }
}
