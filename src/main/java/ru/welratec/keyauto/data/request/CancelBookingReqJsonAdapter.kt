/*
 * Reads and writes CancelBookingReq as a JSON object with the single key payment_id, using a
 * String adapter that it gets from Moshi at construction. fromJson skips unknown keys and fails if
 * payment_id is null or absent, and toJson rejects a null request before writing anything.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelBookingReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelBookingReq>() {
    /**
     * A single-entry option list, so payment_id maps to 0 and every other key maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentId")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CancelBookingReq").append(')') }

    override fun fromJson(reader: JsonReader): CancelBookingReq {
        var paymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, while an absent key throws only after endObject;
                // {"payment_id":"1","payment_id":"2"} yields 2.
                0 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                        "payment_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CancelBookingReq(
                paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment_id",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancelBookingReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.endObject()
    }
}
