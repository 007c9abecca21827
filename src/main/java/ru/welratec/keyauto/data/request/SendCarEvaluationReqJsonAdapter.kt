/*
 * Converts a SendCarEvaluationReq to and from a JSON object with snake_case keys. One
 * BuyBackParametersReqResp adapter serves the ten vehicle parameter fields, one Long adapter
 * serves dealer id and mileage, and a String adapter serves vehicle id, all taken from the Moshi
 * passed in. fromJson stores each key in a nullable local while walking the object, and builds the
 * request only after the closing brace. A key present with a JSON null fails at once, while a key
 * that never appears fails only after the whole object is read.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.welratec.keyauto.data.response.BuyBackParametersReqResp

class SendCarEvaluationReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendCarEvaluationReq>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is "brand", 5 is
     * "complectation" (stored as equipment) and 12 is "vehicle_id". Reordering this list without
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "year",
            "generation", "modification", "complectation", "color", "body_type", "doors_count",
            "owners_count", "dealer_id", "mileage", "vehicle_id")

    /**
     * The same adapter instance handles brand through owners_count; the "brand" argument only
     * names a property for lookup error messages.
     */
    private val buyBackParametersReqRespAdapter: JsonAdapter<BuyBackParametersReqResp> =
            moshi.adapter<BuyBackParametersReqResp>(BuyBackParametersReqResp::class.java, emptySet(),
            "brand")

    /**
     * Shared by dealerId and mileage, so both are read and written as JSON integers.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "dealerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "vehicleId")

    override fun toString(): String = "GeneratedJsonAdapter(SendCarEvaluationReq)"

    /**
     * Each local starts as null, meaning "not seen yet", so absent keys can be told apart after
     * the loop without default values.
     */
    override fun fromJson(reader: JsonReader): SendCarEvaluationReq {
        var brand: BuyBackParametersReqResp? = null
        var model: BuyBackParametersReqResp? = null
        var year: BuyBackParametersReqResp? = null
        var generation: BuyBackParametersReqResp? = null
        var modification: BuyBackParametersReqResp? = null
        var equipment: BuyBackParametersReqResp? = null
        var color: BuyBackParametersReqResp? = null
        var bodyType: BuyBackParametersReqResp? = null
        var numberOfDoors: BuyBackParametersReqResp? = null
        var numberOfOwners: BuyBackParametersReqResp? = null
        var dealerId: Long? = null
        var mileage: Long? = null
        var vehicleId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one; a JSON
                    // null throws with the Kotlin name first, then the JSON key.
                    brand = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
                }
                1 -> {
                    model = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                }
                2 -> {
                    year = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
                }
                3 -> {
                    generation = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generation", "generation", reader)
                }
                4 -> {
                    modification = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modification", "modification", reader)
                }
                5 -> {
                    // The JSON key "complectation" fills the equipment property, and errors name
                    // both.
                    equipment = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("equipment", "complectation", reader)
                }
                6 -> {
                    color = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                }
                7 -> {
                    bodyType = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyType", "body_type", reader)
                }
                8 -> {
                    numberOfDoors = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfDoors", "doors_count", reader)
                }
                9 -> {
                    numberOfOwners = buyBackParametersReqRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfOwners", "owners_count", reader)
                }
                10 -> {
                    dealerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dealerId", "dealer_id", reader)
                }
                11 -> {
                    mileage = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mileage", "mileage", reader)
                }
                12 -> {
                    vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicle_id", reader)
                }
                -1 -> {
                    // The unknown key and its whole value are discarded, e.g. {"extra": {"a": 1}}
                    // is ignored, so extra fields do not break reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-key checks run after this, in constructor order, so an object lacking both
        // mileage and vehicle_id reports mileage.
        reader.endObject()

        return SendCarEvaluationReq(
                brand ?: throw Util.missingProperty("brand", "brand", reader),
                model ?: throw Util.missingProperty("model", "model", reader),
                year ?: throw Util.missingProperty("year", "year", reader),
                generation ?: throw Util.missingProperty("generation", "generation", reader),
                modification ?: throw Util.missingProperty("modification", "modification", reader),
                equipment ?: throw Util.missingProperty("equipment", "complectation", reader),
                color ?: throw Util.missingProperty("color", "color", reader),
                bodyType ?: throw Util.missingProperty("bodyType", "body_type", reader),
                numberOfDoors ?: throw Util.missingProperty("numberOfDoors", "doors_count", reader),
                numberOfOwners ?: throw Util.missingProperty("numberOfOwners", "owners_count", reader),
                dealerId ?: throw Util.missingProperty("dealerId", "dealer_id", reader),
                mileage ?: throw Util.missingProperty("mileage", "mileage", reader),
                vehicleId ?: throw Util.missingProperty("vehicleId", "vehicle_id", reader)
        )
    }

    /**
     * Writes all thirteen keys in a fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SendCarEvaluationReq?) {
        // A null request is rejected here; callers that need to write null must use the adapter's
        // nullSafe() form.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("brand")
        buyBackParametersReqRespAdapter.toJson(writer, value_.brand)
        writer.name("model")
        buyBackParametersReqRespAdapter.toJson(writer, value_.model)
        writer.name("year")
        buyBackParametersReqRespAdapter.toJson(writer, value_.year)
        writer.name("generation")
        buyBackParametersReqRespAdapter.toJson(writer, value_.generation)
        writer.name("modification")
        buyBackParametersReqRespAdapter.toJson(writer, value_.modification)
        writer.name("complectation")
        // equipment goes out under "complectation", the same key that index 5 reads, so a written
        // object reads back into the same fields.
        buyBackParametersReqRespAdapter.toJson(writer, value_.equipment)
        writer.name("color")
        buyBackParametersReqRespAdapter.toJson(writer, value_.color)
        writer.name("body_type")
        buyBackParametersReqRespAdapter.toJson(writer, value_.bodyType)
        writer.name("doors_count")
        buyBackParametersReqRespAdapter.toJson(writer, value_.numberOfDoors)
        writer.name("owners_count")
        buyBackParametersReqRespAdapter.toJson(writer, value_.numberOfOwners)
        writer.name("dealer_id")
        // dealerId and mileage share longAdapter, matching indexes 10 and 11 in fromJson.
        longAdapter.toJson(writer, value_.dealerId)
        writer.name("mileage")
        longAdapter.toJson(writer, value_.mileage)
        writer.name("vehicle_id")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.endObject()
    }
}
