/*
 * Reads and writes RequestAddReq as a JSON object with Moshi, mapping twelve snake_case keys onto
 * its properties. fromJson gathers each recognised key into a local variable, then builds the
 * object in one of two ways. If source was read, it calls the primary constructor directly. If
 * not, it calls a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same keys back through the same per-type adapters. Nullable properties accept null or
 * absence; every other property except source must appear with a non-null value.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestAddReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestAddReq>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; a renamed JSON key must also change in the error calls and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("car_id", "visit_reason_id",
        "dealer_id", "consultant_id", "visit_time", "visit_date", "note", "run",
        "revocable_campaigns", "advices", "promotion", "source")

    /**
     * One Long adapter is shared by car_id, visit_reason_id and dealer_id, the three required
     * numeric ids.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "carId")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "consultantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "time")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "mileage")

    /**
     * Shared by revocable_campaigns and advices; element conversion is left to Moshi's adapter for
     * OrderUnitReq.
     */
    private val listOfOrderUnitReqAdapter: JsonAdapter<List<OrderUnitReq>> =
        moshi.adapter<List<OrderUnitReq>>(Types.newParameterizedType(List::class.java,
            OrderUnitReq::class.java), emptySet(), "revocableCompanies")

    override fun toString(): String {
        // 35 is the result's exact length: 21 for "GeneratedJsonAdapter(", 13 for "RequestAddReq",
        // 1 for ")".
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("RequestAddReq").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): RequestAddReq {
        // After the loop, a local that is still null means the key never appeared, or, for
        // nullable fields, appeared as null.
        var carId: Long? = null
        var visitReasonId: Long? = null
        var dealerId: Long? = null
        var consultantId: Long? = null
        var time: String? = null
        var date: String? = null
        var comment: String? = null
        var mileage: Int? = null
        var revocableCompanies: List<OrderUnitReq>? = null
        var advices: List<OrderUnitReq>? = null
        var promotionId: Long? = null
        var source: String? = null
        // It starts with every bit set; bit 11, the position of source among the twelve
        // constructor parameters, is cleared once source is read.
        var `_mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    carId = longAdapter.fromJson(reader)
                    if (carId == null) {
                        // A key present with an explicit null fails here at once; an absent key is
                        // reported after the loop by missingProperty.
                        throw Util.unexpectedNull("carId", "car_id", reader)
                    }
                }
                1 -> {
                    visitReasonId = longAdapter.fromJson(reader)
                    if (visitReasonId == null) {
                        throw Util.unexpectedNull("visitReasonId", "visit_reason_id", reader)
                    }
                }
                2 -> {
                    dealerId = longAdapter.fromJson(reader)
                    if (dealerId == null) {
                        throw Util.unexpectedNull("dealerId", "dealer_id", reader)
                    }
                }
                3 -> consultantId = nullableLongAdapter.fromJson(reader)
                4 -> {
                    time = stringAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "visit_time", reader)
                    }
                }
                5 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "visit_date", reader)
                    }
                }
                6 -> {
                    comment = stringAdapter.fromJson(reader)
                    if (comment == null) {
                        throw Util.unexpectedNull("comment", "note", reader)
                    }
                }
                7 -> mileage = nullableIntAdapter.fromJson(reader)
                8 -> {
                    revocableCompanies = listOfOrderUnitReqAdapter.fromJson(reader)
                    if (revocableCompanies == null) {
                        throw Util.unexpectedNull("revocableCompanies", "revocable_campaigns",
                            reader)
                    }
                }
                9 -> {
                    advices = listOfOrderUnitReqAdapter.fromJson(reader)
                    if (advices == null) {
                        throw Util.unexpectedNull("advices", "advices", reader)
                    }
                }
                10 -> promotionId = nullableLongAdapter.fromJson(reader)
                11 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    // For example, -1 and 0xfffff7ff gives 0xfffff7ff, the exact value tested
                    // after the loop, so the constructor's default for source is not used.
                    `_mask0` = `_mask0` and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards an unknown key and its whole value, nested objects or arrays
                    // included, so extra fields do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The cast of source to String cannot fail on this path: the mask only reaches this value
        // after case 11 has stored a non-null string. If source is absent, the mask stays -1 and
        // the else branch lets the constructor supply its default.
        if (`_mask0` == 0xfffff7ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RequestAddReq(
                carId = carId ?: throw Util.missingProperty("carId", "car_id", reader),
                visitReasonId = visitReasonId ?: throw Util.missingProperty("visitReasonId",
                        "visit_reason_id", reader),
                dealerId = dealerId ?: throw Util.missingProperty("dealerId", "dealer_id", reader),
                consultantId = consultantId,
                time = time ?: throw Util.missingProperty("time", "visit_time", reader),
                date = date ?: throw Util.missingProperty("date", "visit_date", reader),
                comment = comment ?: throw Util.missingProperty("comment", "note", reader),
                mileage = mileage,
                revocableCompanies = revocableCompanies ?: throw
                        Util.missingProperty("revocableCompanies", "revocable_campaigns", reader),
                advices = advices ?: throw Util.missingProperty("advices", "advices", reader),
                promotionId = promotionId,
                source = source as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            val constructor = this.constructorRef ?: RequestAddReq::class.java.
                getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
                List::class.java, Long::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The cached constructor lets later calls skip getDeclaredConstructor. The listed
                // types must match RequestAddReq's defaults constructor exactly, or the lookup
                // throws NoSuchMethodException. They are primitive long for the required ids and
                // boxed types for nullable ones, followed by the Int mask and the marker.
                this.constructorRef = it }
            // Arguments follow the constructor's parameter order. When source is absent it is
            // passed as null, and the mask, with bit 11 still set, makes the constructor
            // substitute its default. The trailing null fills the marker slot.
            return constructor.newInstance(
                carId ?: throw Util.missingProperty("carId", "car_id", reader),
                visitReasonId ?: throw Util.missingProperty("visitReasonId", "visit_reason_id",
                    reader),
                dealerId ?: throw Util.missingProperty("dealerId", "dealer_id", reader),
                consultantId,
                time ?: throw Util.missingProperty("time", "visit_time", reader),
                date ?: throw Util.missingProperty("date", "visit_date", reader),
                comment ?: throw Util.missingProperty("comment", "note", reader),
                mileage,
                revocableCompanies ?: throw Util.missingProperty("revocableCompanies",
                        "revocable_campaigns", reader),
                advices ?: throw Util.missingProperty("advices", "advices", reader),
                promotionId,
                source,
                `_mask0`,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
      value_: RequestAddReq?
    ) {
        // Callers writing a nullable RequestAddReq must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the order of the options list, with mileage under run, comment under note
        // and promotionId under promotion.
        writer.beginObject()
        writer.name("car_id")
        longAdapter.toJson(writer, value_.carId)
        writer.name("visit_reason_id")
        longAdapter.toJson(writer, value_.visitReasonId)
        writer.name("dealer_id")
        longAdapter.toJson(writer, value_.dealerId)
        writer.name("consultant_id")
        nullableLongAdapter.toJson(writer, value_.consultantId)
        writer.name("visit_time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("visit_date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("note")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("run")
        nullableIntAdapter.toJson(writer, value_.mileage)
        writer.name("revocable_campaigns")
        listOfOrderUnitReqAdapter.toJson(writer, value_.revocableCompanies)
        writer.name("advices")
        listOfOrderUnitReqAdapter.toJson(writer, value_.advices)
        writer.name("promotion")
        nullableLongAdapter.toJson(writer, value_.promotionId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<RequestAddReq>? = null
}
