/*
 * Converts a JSON object to NewsAndPromosResultResp and back, field by field. fromJson walks the
 * object's keys and matches each one against the options table by index. It hands each value to
 * one of four shared type adapters and collects the results in locals, then builds the data class
 * once the object closes. toJson writes the same sixteen keys in the same order from the
 * properties. Renaming a JSON key means changing it in options, in the matching fromJson branch
 * index and in toJson together.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [NewsAndPromosResultResp]; `brands` is required and non-null,
 * every other field is optional.
 */
class NewsAndPromosResultRespJsonAdapter(moshi: Moshi) : JsonAdapter<NewsAndPromosResultResp>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the when branch
     * numbers in fromJson; for example brands, the sixteenth entry, is index 15.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title_preview", "title", "image", "image_detail", "link", "text",
        "text_preview", "label", "label_color", "date_of_publication", "valid_date",
        "action", "created", "button_action", "brands",
    )

    /**
     * One adapter per value type is shared by every property of that type; the name argument is
     * that of the first property using it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "id",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "titlePreview",
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "action",
    )
    /**
     * A parameterized type lets Moshi resolve the element adapter for CarBrandResp rather than
     * treating the value as a raw List.
     */
    private val listOfCarBrandRespAdapter: JsonAdapter<List<CarBrandResp>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CarBrandResp::class.java),
        emptySet(), "carBrands",
    )

    override fun toString(): String = "GeneratedJsonAdapter(NewsAndPromosResultResp)"

    /**
     * Locals start as null, so a key missing from the input leaves its property null; if a key
     * repeats, the later value wins because each branch just reassigns.
     */
    override fun fromJson(reader: JsonReader): NewsAndPromosResultResp {
        var id: Long? = null
        var titlePreview: String? = null
        var title: String? = null
        var image: String? = null
        var imageDetail: String? = null
        var link: String? = null
        var text: String? = null
        var textPreview: String? = null
        var label: String? = null
        var labelColor: String? = null
        var publicationDate: String? = null
        var validationDate: String? = null
        var action: Int? = null
        var created: String? = null
        var newsAction: Int? = null
        var carBrands: List<CarBrandResp>? = null

        // The reader must be positioned at the start of an object; any other token makes
        // beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> titlePreview = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> imageDetail = nullableStringAdapter.fromJson(reader)
                5 -> link = nullableStringAdapter.fromJson(reader)
                6 -> text = nullableStringAdapter.fromJson(reader)
                7 -> textPreview = nullableStringAdapter.fromJson(reader)
                8 -> label = nullableStringAdapter.fromJson(reader)
                9 -> labelColor = nullableStringAdapter.fromJson(reader)
                10 -> publicationDate = nullableStringAdapter.fromJson(reader)
                11 -> validationDate = nullableStringAdapter.fromJson(reader)
                12 -> action = nullableIntAdapter.fromJson(reader)
                13 -> created = nullableStringAdapter.fromJson(reader)
                14 -> newsAction = nullableIntAdapter.fromJson(reader)
                // An explicit null for brands fails here at once, while a missing brands key is
                // only caught when the result is built.
                15 -> carBrands = listOfCarBrandRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("carBrands", "brands", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the input do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so an enclosing parse, such as a list of these objects, can
        // continue from the next token.
        reader.endObject()

        return NewsAndPromosResultResp(
            id = id,
            titlePreview = titlePreview,
            title = title,
            image = image,
            imageDetail = imageDetail,
            link = link,
            text = text,
            textPreview = textPreview,
            label = label,
            labelColor = labelColor,
            publicationDate = publicationDate,
            validationDate = validationDate,
            action = action,
            created = created,
            newsAction = newsAction,
            carBrands = carBrands ?: throw Util.missingProperty("carBrands", "brands", reader),
        )
    }

    /**
     * Writes all sixteen keys in options order; null properties are passed to the writer as nulls,
     * which it emits or drops depending on its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NewsAndPromosResultResp?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); nullableLongAdapter.toJson(writer, value.id)
        writer.name("title_preview"); nullableStringAdapter.toJson(writer, value.titlePreview)
        writer.name("title"); nullableStringAdapter.toJson(writer, value.title)
        writer.name("image"); nullableStringAdapter.toJson(writer, value.image)
        writer.name("image_detail"); nullableStringAdapter.toJson(writer, value.imageDetail)
        writer.name("link"); nullableStringAdapter.toJson(writer, value.link)
        writer.name("text"); nullableStringAdapter.toJson(writer, value.text)
        writer.name("text_preview"); nullableStringAdapter.toJson(writer, value.textPreview)
        writer.name("label"); nullableStringAdapter.toJson(writer, value.label)
        writer.name("label_color"); nullableStringAdapter.toJson(writer, value.labelColor)
        writer.name("date_of_publication"); nullableStringAdapter.toJson(writer, value.publicationDate)
        writer.name("valid_date"); nullableStringAdapter.toJson(writer, value.validationDate)
        writer.name("action"); nullableIntAdapter.toJson(writer, value.action)
        writer.name("created"); nullableStringAdapter.toJson(writer, value.created)
        writer.name("button_action"); nullableIntAdapter.toJson(writer, value.newsAction)
        writer.name("brands"); listOfCarBrandRespAdapter.toJson(writer, value.carBrands)
        writer.endObject()
    }
}
