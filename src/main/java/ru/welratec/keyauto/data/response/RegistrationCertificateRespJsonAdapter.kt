/*
 * Converts RegistrationCertificateResp to and from a JSON object keyed series, number and date,
 * passing every value through one shared Moshi String adapter. fromJson gathers the values in
 * nullable locals while scanning keys in any order, and builds the object only after the whole
 * object is read and all three were seen. toJson writes the keys in a fixed order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class RegistrationCertificateRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationCertificateResp>() {

    /**
     * selectName returns a position in this list, so 0, 1 and 2 in fromJson stand for series,
     * number and date, and reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series",
        "number",
        "date"
    )
    /**
     * This single String adapter reads and writes all three properties.
     */
    private val stringAdapter = moshi.adapter<String>(
        kotlin.String::class.java,
        emptySet(),
        "stsSeries"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"RegistrationCertificateResp"})"

    override fun fromJson(reader: JsonReader): RegistrationCertificateResp {
        var stsSeries: String? = null
        var stsNumber: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and an explicit JSON null throws at
            // once instead of counting as absent.
            when (reader.selectName(options)) {
                0 -> stsSeries = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "stsSeries", "series",
                        reader
                    )
                1 -> stsNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "stsNumber", "number",
                        reader
                    )
                2 -> date = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "date", "date",
                        reader
                    )
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null and fails here; for example,
        // {"series":"A","number":"1"} is rejected on date.
        return RegistrationCertificateResp(
            stsSeries = stsSeries ?: throw Util.missingProperty(
                "stsSeries",
                "series",
                reader
            ),
            stsNumber = stsNumber ?: throw Util.missingProperty(
                "stsNumber",
                "number",
                reader
            ),
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RegistrationCertificateResp?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        stringAdapter.toJson(writer, value.stsSeries)
        writer.name("number")
        stringAdapter.toJson(writer, value.stsNumber)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
