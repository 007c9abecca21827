/*
 * Converts a NewsAndPromosResp to and from a JSON object with the keys "next", "previous" and
 * "results". Reading matches each key against the option table, keeps the last value seen for a
 * repeated key and skips unknown keys. results must be present and non-null, while next and
 * previous default to null. Writing names all three properties in that order and hands results to
 * the list adapter Moshi supplies.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsAndPromosRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsAndPromosResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("next", "previous", "results")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    /**
     * The list type is built with Types.newParameterizedType because List<NewsAndPromosResultResp>
     * has no class literal of its own.
     */
    private val listOfNewsAndPromosResultRespAdapter:
            JsonAdapter<List<NewsAndPromosResultResp>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, NewsAndPromosResultResp::class.java), emptySet(), "results")

    /**
     * 39 is the exact result length: 21 prefix characters, 17 for the type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NewsAndPromosResp").append(')')
    }

    override fun fromJson(reader: JsonReader): NewsAndPromosResp {
        var next: String? = null
        var previous: String? = null
        var results: List<NewsAndPromosResultResp>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> next = nullableStringAdapter.fromJson(reader)
                1 -> previous = nullableStringAdapter.fromJson(reader)
                // A JSON null for results fails here at once; an absent results key is reported
                // after the loop by missingProperty.
                2 -> results = listOfNewsAndPromosResultRespAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("results", "results", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsAndPromosResp(
            next = next,
            previous = previous,
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsAndPromosResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previous)
        writer.name("results")
        listOfNewsAndPromosResultRespAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
