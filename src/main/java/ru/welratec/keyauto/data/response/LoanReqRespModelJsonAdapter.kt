/*
 * Converts LoanReqRespModel to and from a JSON object with six snake_case keys. fromJson collects
 * each recognised key into a nullable local, matching names by their index in options, and skips
 * anything else; a repeated key keeps its last value. Only after endObject does it build the
 * model, so all six keys must be present. toJson writes the same keys in declaration order, using
 * one shared adapter for the four Long fields and one for the two String fields.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoanReqRespModelJsonAdapter(moshi: Moshi) : JsonAdapter<LoanReqRespModel>() {
    /**
     * Positions here are the indices selectName returns: 0 for id through 5 for loan_period,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "state",
        "state_display", "initial_loan_payment", "loan_period")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LoanReqRespModel").append(')')
    }

    override fun fromJson(reader: JsonReader): LoanReqRespModel {
        var id: Long? = null
        var uuid: String? = null
        var state: Long? = null
        var stateDisplay: String? = null
        var initialLoanPayment: Long? = null
        var loanPeriod: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id": 7, "extra": 1} sets id, skips extra through the -1 branch, then
            // fails after the loop because uuid is missing.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                2 -> state = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                // Each branch passes the Kotlin property name and then the JSON key, which differ
                // only for the snake_case fields.
                3 -> stateDisplay = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stateDisplay", "state_display", reader)
                4 -> initialLoanPayment = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("initialLoanPayment", "initial_loan_payment", reader)
                5 -> loanPeriod = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("loanPeriod", "loan_period", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoanReqRespModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            stateDisplay = stateDisplay ?: throw Util.missingProperty("stateDisplay", "state_display", reader),
            initialLoanPayment = initialLoanPayment ?: throw Util.missingProperty("initialLoanPayment", "initial_loan_payment", reader),
            loanPeriod = loanPeriod ?: throw Util.missingProperty("loanPeriod", "loan_period", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoanReqRespModel?) {
        // Null is rejected; wrapping with nullSafe() lets a null value be written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("state")
        longAdapter.toJson(writer, value.state)
        writer.name("state_display")
        stringAdapter.toJson(writer, value.stateDisplay)
        writer.name("initial_loan_payment")
        longAdapter.toJson(writer, value.initialLoanPayment)
        writer.name("loan_period")
        longAdapter.toJson(writer, value.loanPeriod)
        writer.endObject()
    }
}
