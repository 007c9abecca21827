/*
 * Converts PassportDataReq to and from a JSON object with Moshi. The four strings share one
 * null-tolerant adapter, so a key that is absent or null leaves its property null. Address is the
 * only field that throws when absent or null. Both directions handle the keys in the order of the
 * options list.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PassportDataReqJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PassportDataReq>() {
    /**
     * Indexes must match the branches in fromJson; swapping the first two entries would store
     * issue_date into serialAndNumber.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "serial_and_number",
        "issue_date",
        "issued_by",
        "full_name",
        "address",
    )

    /**
     * This one nullable adapter serves all four string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "serialAndNumber")

    private val addressPassportDataReqAdapter: JsonAdapter<AddressPassportDataReq> =
        moshi.adapter(AddressPassportDataReq::class.java, emptySet(), "address")

    override fun toString(): String = "GeneratedJsonAdapter(PassportDataReq)"

    override fun fromJson(reader: JsonReader): PassportDataReq {
        var serialAndNumber: String? = null
        var issueDate: String? = null
        var issuedBy: String? = null
        var fullName: String? = null
        var address: AddressPassportDataReq? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike address, this branch has no null check, so an explicit JSON null is
                    // stored as it is; a repeated key keeps its last value.
                    serialAndNumber = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    issueDate = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    issuedBy = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    address = addressPassportDataReqAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                }

                -1 -> {
                    // Unrecognised keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // Only address can fail here, because the strings pass through as read.
        return PassportDataReq(
            serialAndNumber = serialAndNumber,
            issueDate = issueDate,
            issuedBy = issuedBy,
            fullName = fullName,
            address = address ?: throw Util.missingProperty("address", "address", reader),
        )
    }

    /**
     * Null strings go through the nullable adapter, so whether their keys appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PassportDataReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serial_and_number")
        nullableStringAdapter.toJson(writer, value_.serialAndNumber)
        writer.name("issue_date")
        nullableStringAdapter.toJson(writer, value_.issueDate)
        writer.name("issued_by")
        nullableStringAdapter.toJson(writer, value_.issuedBy)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("address")
        addressPassportDataReqAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
