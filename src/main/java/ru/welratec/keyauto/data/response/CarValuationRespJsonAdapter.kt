/*
 * Maps the eight snake_case keys of a valuation JSON object onto CarValuationResp fields and back.
 * fromJson collects each value into a local nullable, so an absent key and a JSON null both end up
 * as null. It builds the response once, after endObject. toJson writes all eight keys in the fixed
 * order of the options list.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Moshi adapter for CarValuationResp; all fields are optional.
class CarValuationRespJsonAdapter(moshi: Moshi) : JsonAdapter<CarValuationResp>() {

    /**
     * Each position here is an index in the when block of fromJson; for example, "imv_url" at
     * index 3 feeds imv. Reordering this list without updating those branches would put values
     * into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "avg_price_with_condition", "avg_mileage", "avg_year", "imv_url",
        "items_count", "avg_price", "min_price", "max_price",
    )
    /**
     * One boxed Long adapter is shared by all seven numeric fields, because they all decode the
     * same way.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "averagePriceWithCondition")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "imv")

    override fun fromJson(reader: JsonReader): CarValuationResp {
        var averagePriceWithCondition: Long? = null
        var averageMileage: Long? = null
        var averageYear: Long? = null
        var imv: String? = null
        var itemsCount: Long? = null
        var averagePrice: Long? = null
        var minPrice: Long? = null
        var maxPrice: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> averagePriceWithCondition = nullableLongAdapter.fromJson(reader)
                1 -> averageMileage = nullableLongAdapter.fromJson(reader)
                2 -> averageYear = nullableLongAdapter.fromJson(reader)
                // imv_url is the only text field; every other known key goes through the Long
                // adapter.
                3 -> imv = nullableStringAdapter.fromJson(reader)
                4 -> itemsCount = nullableLongAdapter.fromJson(reader)
                5 -> averagePrice = nullableLongAdapter.fromJson(reader)
                6 -> minPrice = nullableLongAdapter.fromJson(reader)
                7 -> maxPrice = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CarValuationResp(
            averagePriceWithCondition = averagePriceWithCondition,
            averageMileage = averageMileage,
            averageYear = averageYear,
            imv = imv,
            itemsCount = itemsCount,
            averagePrice = averagePrice,
            minPrice = minPrice,
            maxPrice = maxPrice,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarValuationResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output keys follow the order of the options list, so a round trip keeps the JSON names
        // of the input.
        writer.beginObject()
        writer.name("avg_price_with_condition")
        nullableLongAdapter.toJson(writer, value_.averagePriceWithCondition)
        writer.name("avg_mileage")
        nullableLongAdapter.toJson(writer, value_.averageMileage)
        writer.name("avg_year")
        nullableLongAdapter.toJson(writer, value_.averageYear)
        writer.name("imv_url")
        nullableStringAdapter.toJson(writer, value_.imv)
        writer.name("items_count")
        nullableLongAdapter.toJson(writer, value_.itemsCount)
        writer.name("avg_price")
        nullableLongAdapter.toJson(writer, value_.averagePrice)
        writer.name("min_price")
        nullableLongAdapter.toJson(writer, value_.minPrice)
        writer.name("max_price")
        nullableLongAdapter.toJson(writer, value_.maxPrice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CarValuationResp)"
}
