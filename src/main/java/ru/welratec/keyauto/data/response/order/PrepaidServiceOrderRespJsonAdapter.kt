/*
 * Converts between a JSON object with snake_case keys and PrepaidServiceOrderResp through Moshi.
 * The String, Int and nullable-String adapters are obtained once from the Moshi instance at
 * construction and reused for every field. fromJson walks the object once, matches each key
 * against the options table by index and stores the value in a local variable. After the object
 * closes, it builds the result, requiring every field except number. toJson writes all ten keys in
 * the same order as the options table.
 */
package ru.welratec.keyauto.data.response.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrepaidServiceOrderRespJsonAdapter(moshi: Moshi) : JsonAdapter<PrepaidServiceOrderResp>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list would send values to the wrong fields; note that "pto_eid" feeds id and
     * "pto_order" feeds number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pto_eid", "number_to", "discount_on_detail", "discount_on_works", "zn_balance", "pto_balance", "date_registration", "date_end", "date_availability", "pto_order")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * For a JSON null under number_to this adapter yields null, which the elvis in fromJson turns
     * into an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numberTo")
    /**
     * Used only for pto_order, so a JSON null there is accepted instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "number")
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PrepaidServiceOrderResp").append(')') 
    }
    
    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value:
     * {"pto_eid":"7","pto_eid":"8",...} ends with id "8".
     */
    override fun fromJson(reader: JsonReader): PrepaidServiceOrderResp? {
        var id: String? = null
        var numberTo: Int? = null
        var discountOnDetail: String? = null
        var discountOnWorks: String? = null
        var znBalance: String? = null
        var ptoBalance: String? = null
        var dateRegistration: String? = null
        var dateEnd: String? = null
        var dateAvailability: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null under a required key fails here at once, naming both the
                    // Kotlin property and the JSON key, instead of surfacing later as a missing
                    // property.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "pto_eid", reader)
                }
                1 -> {
                    numberTo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberTo", "number_to", reader)
                }
                2 -> {
                    discountOnDetail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountOnDetail", "discount_on_detail", reader)
                }
                3 -> {
                    discountOnWorks = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountOnWorks", "discount_on_works", reader)
                }
                4 -> {
                    znBalance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("znBalance", "zn_balance", reader)
                }
                5 -> {
                    ptoBalance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ptoBalance", "pto_balance", reader)
                }
                6 -> {
                    dateRegistration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateRegistration", "date_registration", reader)
                }
                7 -> {
                    dateEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateEnd", "date_end", reader)
                }
                8 -> {
                    dateAvailability = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateAvailability", "date_availability", reader)
                }
                9 -> {
                    // No null check, so an explicit null and an absent pto_order both leave number
                    // null.
                    number = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, or the next selectName would
                    // read the value as if it were a key.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the checks below means a missing-property error is raised only
        // after the whole object has been read.
        reader.endObject()
        // The required checks run in argument order, so if both number_to and date_end are absent,
        // the error reports numberTo.
        return PrepaidServiceOrderResp(
            id = id ?: throw Util.missingProperty("id", "pto_eid", reader),
            numberTo = numberTo ?: throw Util.missingProperty("numberTo", "number_to", reader),
            discountOnDetail = discountOnDetail ?: throw Util.missingProperty("discountOnDetail", "discount_on_detail", reader),
            discountOnWorks = discountOnWorks ?: throw Util.missingProperty("discountOnWorks", "discount_on_works", reader),
            znBalance = znBalance ?: throw Util.missingProperty("znBalance", "zn_balance", reader),
            ptoBalance = ptoBalance ?: throw Util.missingProperty("ptoBalance", "pto_balance", reader),
            dateRegistration = dateRegistration ?: throw Util.missingProperty("dateRegistration", "date_registration", reader),
            dateEnd = dateEnd ?: throw Util.missingProperty("dateEnd", "date_end", reader),
            dateAvailability = dateAvailability ?: throw Util.missingProperty("dateAvailability", "date_availability", reader),
            number = number
        )
    }
    
    /**
     * Rejects a null value outright; the nullable-String adapter is used only for number, so a
     * null number is handed to the writer as a null value.
     */
    override fun toJson(writer: JsonWriter, value_: PrepaidServiceOrderResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and under the same names as the options table, so
        // this output reads back through fromJson to equal fields.
        writer.beginObject()
        writer.name("pto_eid")
        stringAdapter.toJson(writer, value_.id)
        writer.name("number_to")
        intAdapter.toJson(writer, value_.numberTo)
        writer.name("discount_on_detail")
        stringAdapter.toJson(writer, value_.discountOnDetail)
        writer.name("discount_on_works")
        stringAdapter.toJson(writer, value_.discountOnWorks)
        writer.name("zn_balance")
        stringAdapter.toJson(writer, value_.znBalance)
        writer.name("pto_balance")
        stringAdapter.toJson(writer, value_.ptoBalance)
        writer.name("date_registration")
        stringAdapter.toJson(writer, value_.dateRegistration)
        writer.name("date_end")
        stringAdapter.toJson(writer, value_.dateEnd)
        writer.name("date_availability")
        stringAdapter.toJson(writer, value_.dateAvailability)
        writer.name("pto_order")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
