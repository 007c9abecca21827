/*
 * Reads and writes PaginationCursorResp<T> JSON for an element type T, which Moshi passes in as
 * the single type argument. That type builds a List<T> adapter for results, while next and
 * previous go through a nullable String adapter. fromJson records in mask0 whether results was
 * present. If it was, fromJson calls the constructor directly; if not, it calls the reflective
 * default-argument constructor so results takes its declared empty-list default.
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

class PaginationCursorRespJsonAdapter<T : Any>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<PaginationCursorResp<T>>() {
    /**
     * This check runs before the property initializers below, so a wrong count fails here with a
     * clear message instead of an index error at types[0].
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("results", "next", "previous")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "results")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextPage")

    /**
     * After the first reflective lookup the constructor is kept here, so later reads that take the
     * default path skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PaginationCursorResp<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PaginationCursorResp)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PaginationCursorResp<T> {
        var results: List<T>? = null
        var nextPage: String? = null
        var previousPage: String? = null
        // When bit 0 is set, results must take its default; starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for results throws, while a missing key falls back to
                    // the default.
                    results = listOfTNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> nextPage = nullableStringAdapter.fromJson(reader)
                2 -> previousPage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"results":[],"next":null}, bit 0 is cleared and mask0 is -2, so the direct path
        // runs; {"next":"a"} leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0x1.inv()) {
            return PaginationCursorResp(
                results = results!!,
                nextPage = nextPage,
                previousPage = previousPage
            )
        } else {
            val localConstructor: Constructor<PaginationCursorResp<T>> = this.constructorRef
                ?: (PaginationCursorResp::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationCursorResp<T>>).also {
                    this.constructorRef = it
                }
            // The trailing mask tells the constructor which arguments to replace with defaults,
            // and the null fills the marker parameter.
            return localConstructor.newInstance(results, nextPage, previousPage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaginationCursorResp<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfTNullableAnyAdapter.toJson(writer, value_.results)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.nextPage)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previousPage)
        writer.endObject()
    }
}
