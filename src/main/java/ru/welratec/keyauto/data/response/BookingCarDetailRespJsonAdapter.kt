/*
 * Converts BookingCarDetailResp to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each one against the options table by position, and decodes its value into a local
 * nullable slot using a per-type adapter. The result is built only after the whole object has been
 * read, and any key that never appeared raises an error. toJson writes all nine keys in the same
 * fixed order. The sub-adapters are fetched once, when the adapter is constructed, and fields of
 * the same type share them.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookingCarDetailRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingCarDetailResp>() {
    /**
     * selectName returns the position of the matched key in this list, so 0 is "id" and 8 is
     * "remaining_amount". Reordering the names without renumbering the when branches in fromJson
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "visit_datetime",
            "payment_type", "payment_type_display", "payment_id", "catalog_car", "booked_until",
            "transaction_amount", "remaining_amount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")
    /**
     * This one String adapter is shared by four fields: visit_datetime, payment_type_display,
     * payment_id and booked_until.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "visitDateTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "paymentType")
    /**
     * The nested catalog_car object is handed to whatever adapter Moshi holds for
     * BookingCatalogCarDetailResp, so that adapter's rules apply inside this object.
     */
    private val bookingCatalogCarDetailRespAdapter:
            JsonAdapter<BookingCatalogCarDetailResp> =
            moshi.adapter(BookingCatalogCarDetailResp::class.java, emptySet(), "bookingCatalogCar")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "transactionAmount")
    /**
     * The capacity of 42 equals the length of the produced text: 21 characters for the prefix and
     * its parenthesis, 20 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BookingCarDetailResp").append(')')
    }
    override fun fromJson(reader: JsonReader): BookingCarDetailResp {
        // Each slot starts as null so that the checks after the loop can tell an absent key from a
        // present one. If a key appears twice, the later value overwrites the earlier one.
        var id: Long? = null
        var visitDateTime: String? = null
        var paymentType: Int? = null
        var paymentTypeDisplay: String? = null
        var paymentId: String? = null
        var bookingCatalogCar: BookingCatalogCarDetailResp? = null
        var bookedUntil: String? = null
        var transactionAmount: Double? = null
        var remainingAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key fails at once through unexpectedNull, which names both the
                // Kotlin property and the JSON key.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> visitDateTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("visitDateTime", "visit_datetime", reader)
                2 -> paymentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentType",
                        "payment_type", reader)
                3 -> paymentTypeDisplay = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentTypeDisplay", "payment_type_display",
                                reader)
                4 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                        "payment_id", reader)
                5 -> bookingCatalogCar = bookingCatalogCarDetailRespAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bookingCatalogCar", "catalog_car", reader)
                6 -> bookedUntil = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookedUntil", "booked_until", reader)
                7 -> transactionAmount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionAmount", "transaction_amount", reader)
                8 -> remainingAmount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("remainingAmount", "remaining_amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // extra server fields never break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every slot is checked only here. For example, an object without "booked_until" passes
        // the loop and then throws missingProperty for bookedUntil/booked_until.
        return BookingCarDetailResp(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            visitDateTime = visitDateTime ?: throw Util.missingProperty("visitDateTime", "visit_datetime", reader),
            paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
            paymentTypeDisplay = paymentTypeDisplay ?: throw Util.missingProperty("paymentTypeDisplay", "payment_type_display", reader),
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment_id", reader),
            bookingCatalogCar = bookingCatalogCar ?: throw Util.missingProperty("bookingCatalogCar",
                    "catalog_car", reader),
            bookedUntil = bookedUntil ?: throw Util.missingProperty("bookedUntil", "booked_until", reader),
            transactionAmount = transactionAmount ?: throw Util.missingProperty("transactionAmount",
                    "transaction_amount", reader),
            remainingAmount = remainingAmount ?: throw Util.missingProperty("remainingAmount",
                    "remaining_amount", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: BookingCarDetailResp?) {
        // This adapter never writes JSON null itself, so callers with a nullable value must wrap
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the same order as the options table. All nine are always written because
        // every property is non-null.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("visit_datetime")
        stringAdapter.toJson(writer, value_.visitDateTime)
        writer.name("payment_type")
        intAdapter.toJson(writer, value_.paymentType)
        writer.name("payment_type_display")
        stringAdapter.toJson(writer, value_.paymentTypeDisplay)
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.name("catalog_car")
        // The nested object is written by the same catalog adapter that reads it, keeping both
        // directions consistent.
        bookingCatalogCarDetailRespAdapter.toJson(writer, value_.bookingCatalogCar)
        writer.name("booked_until")
        stringAdapter.toJson(writer, value_.bookedUntil)
        writer.name("transaction_amount")
        doubleAdapter.toJson(writer, value_.transactionAmount)
        writer.name("remaining_amount")
        doubleAdapter.toJson(writer, value_.remainingAmount)
        writer.endObject()
    }
}
