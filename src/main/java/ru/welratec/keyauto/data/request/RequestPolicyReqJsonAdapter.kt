/*
 * Reads and writes RequestPolicyReq as a JSON object with the keys dealer_id, insurance_type and
 * car_id. fromJson gathers each recognised key into a local and skips unknown ones. Once the
 * object is closed, it calls the primary constructor. toJson writes the three keys back in that
 * order. No property has a default, so there is no reflective constructor path.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestPolicyReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestPolicyReq>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering it means renumbering
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dealer_id", "insurance_type",
        "car_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "dealer")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "insuranceType")

    override fun toString(): String {
        // 38 is the result's exact length: 21 for "GeneratedJsonAdapter(", 16 for
        // "RequestPolicyReq", 1 for ")".
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("RequestPolicyReq").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): RequestPolicyReq {
        var dealer: Long? = null
        var insuranceType: Int? = null
        var carId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dealer = longAdapter.fromJson(reader)
                    if (dealer == null) {
                        // An explicit null for dealer_id fails here at once; an absent key is
                        // caught after the loop by missingProperty.
                        throw Util.unexpectedNull("dealer", "dealer_id", reader)
                    }
                }
                // insurance_type may be null or absent; either way, insuranceType ends up null.
                1 -> insuranceType = nullableIntAdapter.fromJson(reader)
                2 -> {
                    carId = longAdapter.fromJson(reader)
                    if (carId == null) {
                        throw Util.unexpectedNull("carId", "car_id", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestPolicyReq(
            dealer = dealer ?: throw Util.missingProperty("dealer", "dealer_id", reader),
            insuranceType = insuranceType,
            carId = carId ?: throw Util.missingProperty("carId", "car_id", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
      value_: RequestPolicyReq?
    ) {
        // Writing a null RequestPolicyReq throws; wrap the adapter with nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dealer_id")
        longAdapter.toJson(writer, value_.dealer)
        writer.name("insurance_type")
        nullableIntAdapter.toJson(writer, value_.insuranceType)
        writer.name("car_id")
        longAdapter.toJson(writer, value_.carId)
        writer.endObject()
    }
}
