/*
 * Converts RegistrationCertificateReq to and from a JSON object with the keys series, number and
 * date. fromJson matches each key against a prebuilt options table and gathers the values into
 * nullable locals. It builds the object only after the closing brace has been read. toJson writes
 * the three keys in a fixed order. Both directions pass every value through one String adapter
 * taken from Moshi when the adapter is built.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationCertificateReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationCertificateReq>() {
    /**
     * selectName returns the position in this list, so the indexes 0, 1 and 2 in fromJson must
     * stay aligned with series, number and date.
     */
    private val options = JsonReader.Options.of(
            "series",
            "number",
            "date")

    /**
     * One adapter serves all three properties because each one is a plain String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "stsSeries")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RegistrationCertificateReq").append(')')
    }

    override fun fromJson(reader: JsonReader): RegistrationCertificateReq {
        var stsSeries: String? = null
        var stsNumber: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once and names both the property and the key,
                // e.g. {"series": null}. A key that appears twice keeps its last value.
                0 -> stsSeries = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stsSeries",
                        "series", reader)
                1 -> stsNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stsNumber",
                        "number", reader)
                2 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null and throws. For example,
        // {"series":"12","number":"34"} fails on date.
        return RegistrationCertificateReq(
                stsSeries = stsSeries ?: throw Util.missingProperty("stsSeries", "series", reader),
                stsNumber = stsNumber ?: throw Util.missingProperty("stsNumber", "number", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationCertificateReq?) {
        if (value_ == null) {
            // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        stringAdapter.toJson(writer, value_.stsSeries)
        writer.name("number")
        stringAdapter.toJson(writer, value_.stsNumber)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
