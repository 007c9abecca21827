/*
 * Converts PaginationCursorResp<T> to and from JSON for one element type T, which arrives as the
 * single entry of types. fromJson records in a bit mask which of "results", "next" and "previous"
 * appeared. When all three appeared it calls the data class constructor directly; otherwise it
 * calls the reflective defaults constructor with that mask, so the missing fields take their
 * declared defaults. That constructor is looked up once and then kept in constructorRef. toJson
 * writes all three keys in a fixed order.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PaginationCursorRespJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<PaginationCursorResp<T>>() {
    /**
     * The element type at types[0] is needed to build the List<T> adapter below. Any other count
     * fails construction with IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("results", "next", "previous")
    /**
     * Built for List<types[0]>, so each element is parsed by whatever adapter Moshi holds for T.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, types[0]),
            emptySet(),
            "results",
        )
    /**
     * A single String adapter serves both cursors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextPage")

    /**
     * Set by the first fromJson call that finds a key missing, then reused by later calls.
     * Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PaginationCursorResp<T>>? = null

    override fun fromJson(reader: JsonReader): PaginationCursorResp<T> {
        var results: List<T>? = null
        var nextPage: String? = null
        var previousPage: String? = null
        // Starts with every bit set. A set bit 0, 1 or 2 means results, next or previous was never
        // read and must take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "results" throws through Util.unexpectedNull
                    // before the mask changes. Bit 0 is therefore cleared only after a non-null
                    // list has been read, which is what makes results!! below hold.
                    results =
                        listOfTNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "results",
                                "results",
                                reader
                            )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here is accepted and still clears bit 1, so an explicit null
                    // gives the same value as an absent key.
                    nextPage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    previousPage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xfffffff8 only when all three were read, so the plain constructor needs no
        // defaults.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaginationCursorResp(
                results = results!!,
                nextPage = nextPage,
                previousPage = previousPage
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaginationCursorResp<T>> =
                this.constructorRef ?: (PaginationCursorResp::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationCursorResp<T>>).also { this.constructorRef = it }
            // Example: input with only "results" and "next" leaves the mask at 0xfffffffc. Bit 2
            // is still set, so previousPage takes its default of null, while results and nextPage
            // are used as passed. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                results,
                nextPage,
                previousPage,
                mask,
                /* DefaultConstructorMarker */
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: PaginationCursorResp<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys follow the order of options, and each value is written by the adapter that
        // fromJson reads it with.
        writer.name("results")
        listOfTNullableAnyAdapter.toJson(writer, value_.results)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.nextPage)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value_.previousPage)
        writer.endObject()
    }

    /**
     * The capacity of 42 matches "GeneratedJsonAdapter(PaginationCursorResp)": 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaginationCursorResp").append(')')
    }
}
