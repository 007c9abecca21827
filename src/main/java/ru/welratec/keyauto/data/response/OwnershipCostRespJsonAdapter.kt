/*
 * Converts an ownership-cost JSON object to and from OwnershipCostResp, mapping the keys
 * total_amount, run, on_date and image to totalAmount, mileage, lastVisitDate and carImage.
 * fromJson walks the object key by key, matches each name against options by index and hands the
 * value to the matching nullable adapter. toJson writes the same four keys in a fixed order. Every
 * property is nullable, so a missing key or a JSON null simply leaves that property null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OwnershipCostRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OwnershipCostResp>() {
    /**
     * selectName returns a name's position in this list, so the order here must stay in step with
     * branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_amount", "run",
        "on_date", "image")

    /**
     * The boxed Double type lets a JSON null decode to Kotlin null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalAmount")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "mileage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastVisitDate")

    override fun toString(): String = "GeneratedJsonAdapter(OwnershipCostResp)"

    override fun fromJson(reader: JsonReader): OwnershipCostResp {
        var totalAmount: Double? = null
        var mileage: Int? = null
        var lastVisitDate: String? = null
        var carImage: String? = null

        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
                1 -> mileage = nullableIntAdapter.fromJson(reader)
                2 -> lastVisitDate = nullableStringAdapter.fromJson(reader)
                3 -> carImage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OwnershipCostResp(
            totalAmount = totalAmount,
            mileage = mileage,
            lastVisitDate = lastVisitDate,
            carImage = carImage
        )
    }

    override fun toJson(writer: JsonWriter, value_: OwnershipCostResp?) {
        // This adapter rejects a null response outright, so writing one needs the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_amount")
        nullableDoubleAdapter.toJson(writer, value_.totalAmount)
        writer.name("run")
        nullableIntAdapter.toJson(writer, value_.mileage)
        writer.name("on_date")
        nullableStringAdapter.toJson(writer, value_.lastVisitDate)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.carImage)
        writer.endObject()
    }
}
