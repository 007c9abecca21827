/*
 * Converts AddressPassportDataReq to and from JSON with Moshi, using the same key names as the
 * data class. Reading walks the object key by key, matches each name against a prebuilt options
 * table and hands the value to a nullable String or Int adapter. Writing emits the four keys in a
 * fixed order.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressPassportDataReqJsonAdapter(moshi: Moshi) : JsonAdapter<AddressPassportDataReq>() {
    /**
     * The index order here drives the when branches in fromJson: 0 city, 1 street, 2 house_number,
     * 3 apartment_number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city", "street", "house_number", "apartment_number")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "city")
    /**
     * Uses the boxed Integer type, so a JSON null reads as a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "house")
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AddressPassportDataReq").append(')')
    }

    override fun fromJson(reader: JsonReader): AddressPassportDataReq {
        // Every field starts as null, so a key missing from the input produces a null property,
        // the same as an explicit JSON null.
        var city: String? = null
        var street: String? = null
        var house: Int? = null
        var apartment: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> city = nullableStringAdapter.fromJson(reader)
                1 -> street = nullableStringAdapter.fromJson(reader)
                2 -> house = nullableIntAdapter.fromJson(reader)
                3 -> apartment = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddressPassportDataReq(
            city = city,
            street = street,
            house = house,
            apartment = apartment
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressPassportDataReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key name is written, and null values go through the delegate to the writer's null
        // handling. Whether a null field appears in the output therefore depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("house_number")
        nullableIntAdapter.toJson(writer, value_.house)
        writer.name("apartment_number")
        nullableIntAdapter.toJson(writer, value_.apartment)
        writer.endObject()
    }
}
