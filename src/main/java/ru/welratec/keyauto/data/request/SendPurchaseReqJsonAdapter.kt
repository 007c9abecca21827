/*
 * Converts a SendPurchaseReq to and from a JSON object with keys catalog_car_unique_id, loan and
 * trade_in. Reading stores each key in a nullable local and requires all three once the object is
 * closed. Writing emits all three in that fixed order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendPurchaseReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendPurchaseReq>() {
    /**
     * Index order must match the branches below: 0 is car id, 1 is loan, 2 is trade_in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("catalog_car_unique_id", "loan",
            "trade_in")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "carId")

    /**
     * One Boolean adapter serves both isLoan and isTradeIn; "isLoan" only labels lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isLoan")

    override fun toString(): String = "GeneratedJsonAdapter(SendPurchaseReq)"

    /**
     * For example, {"catalog_car_unique_id": 7, "loan": true} is read fully, then fails because
     * trade_in is missing, while {"loan": null} fails as soon as loan is read.
     */
    override fun fromJson(reader: JsonReader): SendPurchaseReq {
        var carId: Long? = null
        var isLoan: Boolean? = null
        var isTradeIn: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    carId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId", "catalog_car_unique_id", reader)
                }
                1 -> {
                    isLoan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoan", "loan", reader)
                }
                2 -> {
                    isTradeIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTradeIn", "trade_in", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SendPurchaseReq(
                carId ?: throw Util.missingProperty("carId", "catalog_car_unique_id", reader),
                isLoan ?: throw Util.missingProperty("isLoan", "loan", reader),
                isTradeIn ?: throw Util.missingProperty("isTradeIn", "trade_in", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SendPurchaseReq?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("catalog_car_unique_id")
        longAdapter.toJson(writer, value_.carId)
        writer.name("loan")
        booleanAdapter.toJson(writer, value_.isLoan)
        writer.name("trade_in")
        booleanAdapter.toJson(writer, value_.isTradeIn)
        writer.endObject()
    }
}
