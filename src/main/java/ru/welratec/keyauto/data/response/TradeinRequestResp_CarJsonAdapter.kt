/*
 * Reads and writes the car object inside a trade-in request as TradeinRequestResp.Car, with keys
 * id, name and brand. fromJson matches each key by its index in the options list, skips unknown
 * keys and leaves any missing key null. toJson writes all three keys in that same order. The brand
 * object is passed to the adapter Moshi supplies for Car.Brand.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TradeinRequestResp_CarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TradeinRequestResp.Car>() {
    override fun toString(): String = "GeneratedJsonAdapter(TradeinRequestResp.Car)"

    /**
     * Indexes 0, 1 and 2 in this list must line up with the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "brand"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableBrandAdapter: JsonAdapter<TradeinRequestResp.Car.Brand?> = moshi.adapter(
        TradeinRequestResp.Car.Brand::class.java,
        emptySet(),
        "brand"
    )

    /**
     * No key is required here, unlike dealer in CatalogCar. An empty object {} yields a Car whose
     * three properties are all null.
     */
    override fun fromJson(reader: JsonReader): TradeinRequestResp.Car {
        var id: Long? = null
        var name: String? = null
        var brand: TradeinRequestResp.Car.Brand? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> brand = nullableBrandAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TradeinRequestResp.Car(
            id = id,
            name = name,
            brand = brand
        )
    }

    /**
     * A null Car throws instead of being written as JSON null. The three keys are then written in
     * options order.
     */
    override fun toJson(writer: JsonWriter, value_: TradeinRequestResp.Car?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }
}
