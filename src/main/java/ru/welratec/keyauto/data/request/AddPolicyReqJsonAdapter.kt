/*
 * Converts AddPolicyReq to and from JSON objects with Moshi. fromJson reads keys in any order into
 * local nullable variables, matched by their index in options, and builds the object only after
 * the closing brace is read. toJson writes all six keys in a fixed order. The three value adapters
 * are fetched from Moshi once, at construction, and are shared by both directions.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddPolicyReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddPolicyReq>() {
    /**
     * The index order here must match the when branches in fromJson: insurance_from is 0 and
     * number is 5, and any key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("insurance_from", "insurance_to",
            "insurance_company", "insurance_type", "series", "number")

    /**
     * Serves the three required string fields; a JSON null still comes back as null, which
     * fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "stardDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "companyTitle")

    /**
     * Requests the boxed Integer type so the adapter can carry null for insurance_type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "insuranceType")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AddPolicyReq").append(')') }

    /**
     * A repeated key overwrites the earlier value, so the last one wins:
     * {"series":"A","series":"B"} gives series B.
     */
    override fun fromJson(reader: JsonReader): AddPolicyReq {
        var stardDate: String? = null
        var endDate: String? = null
        var companyTitle: String? = null
        var insuranceType: Int? = null
        var series: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null fails at once through unexpectedNull, unlike an
                // absent key, which fails only after the whole object is read.
                0 -> stardDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stardDate",
                        "insurance_from", reader)
                1 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                        "insurance_to", reader)
                // Nullable fields accept JSON null and stay null when their key is absent.
                2 -> companyTitle = nullableStringAdapter.fromJson(reader)
                3 -> insuranceType = nullableIntAdapter.fromJson(reader)
                4 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
                        "series", reader)
                5 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, so a missing insurance_from is reported with the
        // property stardDate and the JSON name insurance_from.
        return AddPolicyReq(
                stardDate = stardDate ?: throw Util.missingProperty("stardDate", "insurance_from",
                        reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "insurance_to", reader),
                companyTitle = companyTitle,
                insuranceType = insuranceType,
                series = series ?: throw Util.missingProperty("series", "series", reader),
                number = number
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddPolicyReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order, however they were ordered when read.
        writer.beginObject()
        writer.name("insurance_from")
        stringAdapter.toJson(writer, value_.stardDate)
        writer.name("insurance_to")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("insurance_company")
        nullableStringAdapter.toJson(writer, value_.companyTitle)
        writer.name("insurance_type")
        nullableIntAdapter.toJson(writer, value_.insuranceType)
        writer.name("series")
        stringAdapter.toJson(writer, value_.series)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
