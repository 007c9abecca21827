/*
 * Reads and writes CarSellReqResp.Car as a JSON object with the keys id, name and brand. It makes
 * one pass over the keys, filling nullable locals, and then builds the Car only after checking
 * that each local is set. The brand object is handed to an adapter fetched from Moshi at
 * construction, so the nested format depends on that adapter.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CarSellReqResp_CarJsonAdapter(moshi: Moshi) : JsonAdapter<CarSellReqResp.Car>() {
    /**
     * The indices 0, 1 and 2 used in the when below come from this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "brand"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    private val brandAdapter: JsonAdapter<CarSellReqResp.Car.Brand> =
        moshi.adapter(
            CarSellReqResp.Car.Brand::class.java,
            emptySet(),
            "brand"
        )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CarSellReqResp.Car {
        var id: Long? = null
        var name: String? = null
        // A local that is still null after the loop means its key was absent, which triggers
        // missingProperty. A JSON null value triggers unexpectedNull inside the loop instead.
        var brand: CarSellReqResp.Car.Brand? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("name", "name", reader)
                }
                2 -> {
                    brand = brandAdapter.fromJson(reader)
                            ?: throw unexpectedNull("brand", "brand", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped along with their full value, so extra fields in the
                    // body do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id": 3, "name": "X"} ends the loop with brand still null, so
        // missingProperty for "brand" is thrown.
        return CarSellReqResp.Car(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            brand = brand ?: throw missingProperty("brand", "brand", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarSellReqResp.Car?) {
        // Writing null throws; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brand")
        brandAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }

    /**
     * The capacity of 40 fits the 21 characters of "GeneratedJsonAdapter(", the 18 of
     * "CarSellReqResp.Car" and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CarSellReqResp.Car").append(')')
    }
}
