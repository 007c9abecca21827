package ru.welratec.keyauto.core.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

/**
 * Reads a JSON null given for a non-null primitive as its zero value (0, 0.0, false) instead of
 * failing; writing is left to the standard adapters.
 */
class NullPrimitiveAdapter {

    @FromJson
    fun intFromJson(reader: JsonReader): Int = readOrZero(reader, 0) { nextInt() }

    @FromJson
    fun longFromJson(reader: JsonReader): Long = readOrZero(reader, 0L) { nextLong() }

    @FromJson
    fun floatFromJson(reader: JsonReader): Float = readOrZero(reader, 0f) { nextDouble().toFloat() }

    @FromJson
    fun doubleFromJson(reader: JsonReader): Double = readOrZero(reader, 0.0) { nextDouble() }

    @FromJson
    fun booleanFromJson(reader: JsonReader): Boolean = readOrZero(reader, false) { nextBoolean() }

    private inline fun <T> readOrZero(reader: JsonReader, zero: T, read: JsonReader.() -> T): T =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<T>().let { zero } else reader.read()
}
