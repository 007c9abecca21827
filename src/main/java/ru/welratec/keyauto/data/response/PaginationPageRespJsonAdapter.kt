/*
 * Reads and writes PaginationPageResp<T> JSON, building a List<T> adapter from the single type
 * argument and one nullable Int adapter shared by next and previous. fromJson gathers values into
 * locals and uses mask0 to track whether results was read. With results present it builds the
 * object through the ordinary constructor. Without it, fromJson goes through a cached reflective
 * constructor that applies the empty-list default. toJson mirrors this with a fixed key order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PaginationPageRespJsonAdapter<T : Any>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<PaginationPageResp<T>>() {
    /**
     * An empty or longer types array is rejected here, before types[0] is read further down.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("results", "next", "previous")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "results")

    /**
     * The boxed Int lets a JSON null for next or previous become Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "nextPage")

    @Volatile
    private var constructorRef: Constructor<PaginationPageResp<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PaginationPageResp)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PaginationPageResp<T> {
        var results: List<T>? = null
        var nextPage: Int? = null
        var previousPage: Int? = null
        // All bits start set; clearing bit 0 marks results as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws a data exception naming results; only an absent key
                    // gets the default.
                    results = listOfTNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> nextPage = nullableIntAdapter.fromJson(reader)
                2 -> previousPage = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"results":[1],"next":2} clears bit 0, giving -2 and the direct path;
        // {"previous":1} keeps -1, so the constructor fills results with an empty list.
        if (mask0 == 0x1.inv()) {
            return PaginationPageResp(
                results = results!!,
                nextPage = nextPage,
                previousPage = previousPage
            )
        } else {
            // The parameter types must follow the declared order (List, Int?, Int?, the int mask,
            // the marker); any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<PaginationPageResp<T>> = this.constructorRef
                ?: (PaginationPageResp::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationPageResp<T>>).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(results, nextPage, previousPage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaginationPageResp<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three keys are always named; whether a null next or previous shows up in the output
        // is up to the writer's serializeNulls setting.
        writer.name("results")
        listOfTNullableAnyAdapter.toJson(writer, value_.results)
        writer.name("next")
        nullableIntAdapter.toJson(writer, value_.nextPage)
        writer.name("previous")
        nullableIntAdapter.toJson(writer, value_.previousPage)
        writer.endObject()
    }
}
