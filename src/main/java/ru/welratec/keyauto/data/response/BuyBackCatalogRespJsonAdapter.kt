/*
 * Converts between JSON and BuyBackCatalogResp, whose only key is "catalog". fromJson reads that
 * key through a list adapter, skips every other key, and throws if catalog is null or absent.
 * toJson writes that single key.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BuyBackCatalogRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyBackCatalogResp>() {
    /**
     * selectName returns 0 only for "catalog" and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("catalog")

    private val listOfBuyBackCatalogListRespAdapter: JsonAdapter<List<BuyBackCatalogListResp>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BuyBackCatalogListResp::class.java),
            emptySet(), "catalog")

    /**
     * The capacity 40 is the exact length: 21 for "GeneratedJsonAdapter(", plus 18 for
     * "BuyBackCatalogResp", plus 1 for ")".
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("BuyBackCatalogResp").append(')') }

    public override fun fromJson(reader: JsonReader): BuyBackCatalogResp {
        var catalog: List<BuyBackCatalogListResp>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty JSON array gives an empty list and is accepted, while a JSON null
                // throws.
                0 -> catalog = listOfBuyBackCatalogListRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalog",
                        "catalog", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A response with no "catalog" key fails here with missingProperty.
        return BuyBackCatalogResp(
            catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BuyBackCatalogResp?) {
        // This adapter does not accept null; wrap it in nullSafe() to write null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("catalog")
        listOfBuyBackCatalogListRespAdapter.toJson(writer, value_.catalog)
        writer.endObject()
    }
}
