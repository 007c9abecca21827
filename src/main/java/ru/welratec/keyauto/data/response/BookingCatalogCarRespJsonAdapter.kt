/*
 * Converts between a JSON object with snake_case keys and BookingCatalogCarResp, in both
 * directions. fromJson reads the keys in any order into nullable locals, skips keys it does not
 * know, and then builds the object. It throws if id, mainImage, brand or model is missing or
 * explicitly null, while registryYear may be missing or null. toJson writes all five keys in one
 * fixed order, using the same child adapters that fromJson reads with.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BookingCatalogCarRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingCatalogCarResp>() {
    /**
     * The position of each name here is the index that selectName returns, so 0..4 in the when
     * below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unique_id", "main_image_url",
            "brand", "car_model", "registry_year")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * One String adapter serves mainImage, brand and model, because all three are non-null
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mainImage")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can come back as a Kotlin
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "registryYear")

    /**
     * The capacity 43 is the exact length of the result: 21 for "GeneratedJsonAdapter(", plus 21
     * for "BookingCatalogCarResp", plus 1 for ")".
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("BookingCatalogCarResp").append(')') }

    public override fun fromJson(reader: JsonReader): BookingCatalogCarResp {
        // Each local stays null until its key is read, which lets the final step tell an absent
        // key from a present one. If a key repeats, the last value wins.
        var id: Long? = null
        var mainImage: String? = null
        var brand: String? = null
        var model: String? = null
        var registryYear: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here at once, and the error names
                // both the Kotlin property and the JSON key.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "unique_id", reader)
                1 -> mainImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainImage",
                        "main_image_url", reader)
                2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                        "brand", reader)
                3 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                        "car_model", reader)
                // Both a JSON null and an absent key leave registryYear null, so neither case is
                // an error.
                4 -> registryYear = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys need both calls: skipName drops the name and skipValue drops
                    // its whole value, including nested objects, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty covers a required key that never appeared at all, as opposed to one that
        // appeared with a null value.
        return BookingCatalogCarResp(
            id = id ?: throw Util.missingProperty("id", "unique_id", reader),
            mainImage = mainImage ?: throw Util.missingProperty("mainImage", "main_image_url",
                    reader),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
            model = model ?: throw Util.missingProperty("model", "car_model", reader),
            registryYear = registryYear
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BookingCatalogCarResp?) {
        // This adapter does not accept null; callers wrap it with nullSafe() to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unique_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("main_image_url")
        stringAdapter.toJson(writer, value_.mainImage)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("car_model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("registry_year")
        nullableIntAdapter.toJson(writer, value_.registryYear)
        writer.endObject()
    }
}
