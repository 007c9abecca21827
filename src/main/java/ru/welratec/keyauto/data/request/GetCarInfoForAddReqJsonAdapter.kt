/*
 * Reads and writes GetCarInfoForAddReq as a JSON object whose keys "reg_number" and "vin" both map
 * to nullable strings. fromJson reads the object once, looks up each key by its index in options
 * and skips unknown keys, so a key that is absent or null leaves its field null. toJson writes
 * both keys in a fixed order. One string adapter, taken from Moshi at construction, serves both
 * fields.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Информация о сгенерированном JsonAdapter для [GetCarInfoForAddReq].
 *
 * @see [GetCarInfoForAddReqJsonAdapter]
 * @see [GetCarInfoForAddReq]
 * @see [Moshi]
 */
class GetCarInfoForAddReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCarInfoForAddReq>() {
    /**
     * The order of the names matters: selectName returns 0 for reg_number and 1 for vin, and those
     * are the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reg_number", "vin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "regNumber")

    /**
     * Capacity 41 is the exact length of the result: 21 characters of prefix, 19 of the class name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GetCarInfoForAddReq").append(')') }

    override fun fromJson(reader: JsonReader): GetCarInfoForAddReq {
        var regNumber: String? = null
        var vin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> regNumber = nullableStringAdapter.fromJson(reader)
                1 -> vin = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetCarInfoForAddReq(
            regNumber = regNumber,
            vin = vin
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetCarInfoForAddReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reg_number")
        nullableStringAdapter.toJson(writer, value_.regNumber)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.endObject()
    }
}
