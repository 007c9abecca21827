/*
 * Converts OrderCatalogCarReq to and from a JSON object with Moshi, mapping its eight properties
 * to snake_case keys. The constructor resolves one adapter per value type, and fromJson and toJson
 * share these with the options table. fromJson reads keys in any order into local holders and
 * builds the request only after the object closes, so every key must be present with a non-null
 * value. toJson writes all eight keys back in one fixed order and passes the nested passport
 * object to its own adapter.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderCatalogCarReqJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderCatalogCarReq>() {
    /**
     * selectName returns the position in this list, so the list must stay in step with the
     * numbered branches in fromJson; putting "email" first, for example, would send its value into
     * the updateEmail branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "update_email",
        "email",
        "catalog_car_uuid",
        "visit_datetime",
        "payment_type",
        "insurance_application",
        "loan_application",
        "passport_data",
    )

    /**
     * Shared by updateEmail, isInsuranceApplied and isLoanApplied; the name argument refers only
     * to the first of these.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "updateEmail")

    /**
     * Reused for email, visitDateTime and paymentType.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Carries catalog_car_uuid to and from the carId property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "carId")

    private val passportDataReqAdapter: JsonAdapter<PassportDataReq> =
        moshi.adapter(PassportDataReq::class.java, emptySet(), "passportData")

    override fun toString(): String = "GeneratedJsonAdapter(OrderCatalogCarReq)"

    /**
     * Every holder starts as null so that an unseen key can be told apart from one that was read;
     * a repeated key overwrites, so {"email":"a","email":"b"} yields "b".
     */
    override fun fromJson(reader: JsonReader): OrderCatalogCarReq {
        var updateEmail: Boolean? = null
        var email: String? = null
        var carId: Long? = null
        var visitDateTime: String? = null
        var paymentType: String? = null
        var isInsuranceApplied: Boolean? = null
        var isLoanApplied: Boolean? = null
        var passportData: PassportDataReq? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key that is not in options gives -1.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field is rejected here, with an error naming both
                    // the property and the key.
                    updateEmail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateEmail", "update_email", reader)
                }

                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }

                2 -> {
                    carId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId", "catalog_car_uuid", reader)
                }

                3 -> {
                    visitDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitDateTime", "visit_datetime", reader)
                }

                4 -> {
                    paymentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                }

                5 -> {
                    isInsuranceApplied = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isInsuranceApplied",
                        "insurance_application",
                        reader,
                    )
                }

                6 -> {
                    isLoanApplied = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoanApplied", "loan_application", reader)
                }

                7 -> {
                    passportData = passportDataReqAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passportData", "passport_data", reader)
                }

                -1 -> {
                    // The name and value of an unknown key are consumed together so the reader
                    // stays in step, which means extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        // Once the closing brace is read, each absent key fails through missingProperty, so a body
        // without passport_data is rejected even if the other fields are valid.
        reader.endObject()
        return OrderCatalogCarReq(
            updateEmail = updateEmail ?: throw Util.missingProperty("updateEmail", "update_email", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            carId = carId ?: throw Util.missingProperty("carId", "catalog_car_uuid", reader),
            visitDateTime = visitDateTime ?: throw Util.missingProperty("visitDateTime", "visit_datetime", reader),
            paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
            isInsuranceApplied = isInsuranceApplied ?: throw Util.missingProperty(
                "isInsuranceApplied",
                "insurance_application",
                reader,
            ),
            isLoanApplied = isLoanApplied ?: throw Util.missingProperty("isLoanApplied", "loan_application", reader),
            passportData = passportData ?: throw Util.missingProperty("passportData", "passport_data", reader),
        )
    }

    /**
     * A null request is refused outright; wrap the adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: OrderCatalogCarReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed whatever order the keys arrived in.
        writer.beginObject()
        writer.name("update_email")
        booleanAdapter.toJson(writer, value_.updateEmail)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("catalog_car_uuid")
        longAdapter.toJson(writer, value_.carId)
        writer.name("visit_datetime")
        stringAdapter.toJson(writer, value_.visitDateTime)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value_.paymentType)
        writer.name("insurance_application")
        booleanAdapter.toJson(writer, value_.isInsuranceApplied)
        writer.name("loan_application")
        booleanAdapter.toJson(writer, value_.isLoanApplied)
        writer.name("passport_data")
        // The nested adapter writes the passport object, with its address, in place.
        passportDataReqAdapter.toJson(writer, value_.passportData)
        writer.endObject()
    }
}
