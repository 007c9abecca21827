/*
 * Moshi adapter that converts CarInsuranceResp to and from a JSON object whose keys are listed in
 * options. fromJson collects each key into a local nullable variable and builds the object only
 * after the whole JSON object has been read. Missing required keys are therefore detected only at
 * the end. toJson writes every key in a fixed order, using the same per-type adapters.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarInsuranceRespJsonAdapter(moshi: Moshi) : JsonAdapter<CarInsuranceResp>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "insurance_type",
            "insurance_type_display", "insurance_from", "insurance_to", "number", "series",
            "need_renew", "insurance_company")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "number")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null for need_renew is read as null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "needRenew")

    override fun toString(): String = "GeneratedJsonAdapter(" + "CarInsuranceResp" + ")"

    override fun fromJson(reader: JsonReader): CarInsuranceResp {
        var uuid: String? = null
        var type: Int? = null
        var typeDispay: String? = null
        var dateBegin: String? = null
        var dateEnd: String? = null
        var number: String? = null
        var series: String? = null
        var needRenew: Boolean? = null
        var insuranceCompany: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in the list yield -1. If a key repeats, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws at once, and the error names
                // both the Kotlin property and the JSON key.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "id", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "insurance_type", reader)
                2 -> typeDispay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeDispay",
                        "insurance_type_display", reader)
                3 -> dateBegin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateBegin",
                        "insurance_from", reader)
                4 -> dateEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateEnd",
                        "insurance_to", reader)
                // The three optional fields accept null and stay null when their key is absent.
                5 -> number = nullableStringAdapter.fromJson(reader)
                6 -> series = nullableStringAdapter.fromJson(reader)
                7 -> needRenew = nullableBooleanAdapter.fromJson(reader)
                8 -> insuranceCompany = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insuranceCompany",
                        "insurance_company", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared throw here. For example, a payload without
        // insurance_company fails even when every other key is present.
        return CarInsuranceResp(
                uuid = uuid ?: throw Util.missingProperty("uuid", "id", reader),
                type = type ?: throw Util.missingProperty("type", "insurance_type", reader),
                typeDispay = typeDispay ?: throw Util.missingProperty("typeDispay", "insurance_type_display", reader),
                dateBegin = dateBegin ?: throw Util.missingProperty("dateBegin", "insurance_from", reader),
                dateEnd = dateEnd ?: throw Util.missingProperty("dateEnd", "insurance_to", reader),
                number = number,
                series = series,
                needRenew = needRenew,
                insuranceCompany = insuranceCompany ?: throw Util.missingProperty("insuranceCompany", "insurance_company", reader)
        )
    }

    /**
     * Null input is rejected here, so callers that need null support must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CarInsuranceResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order, using the same names that fromJson reads.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("insurance_type")
        intAdapter.toJson(writer, value_.type)
        writer.name("insurance_type_display")
        stringAdapter.toJson(writer, value_.typeDispay)
        writer.name("insurance_from")
        stringAdapter.toJson(writer, value_.dateBegin)
        writer.name("insurance_to")
        stringAdapter.toJson(writer, value_.dateEnd)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("series")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.name("need_renew")
        nullableBooleanAdapter.toJson(writer, value_.needRenew)
        writer.name("insurance_company")
        stringAdapter.toJson(writer, value_.insuranceCompany)
        writer.endObject()
    }
}
