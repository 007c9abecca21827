/*
 * Converts between JSON objects and BookingCarResp by mapping the nine keys by hand. The
 * constructor takes one delegate adapter per value type from the Moshi instance, and a fixed key
 * list turns each incoming name into an index. fromJson holds every value in a nullable local and
 * rejects an explicit null at once, but it checks for missing keys only after the whole object has
 * been read. toJson writes the same keys back in the same order, and the key order in options must
 * match the when branches in fromJson.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * After construction the adapter holds only its delegates and the key list, so nothing carries
 * over from one object to the next.
 */
class BookingCarRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingCarResp>() {

    /**
     * selectName returns the position of a key in this list, so index 0 is id and 8 is
     * transaction_amount. Reordering the list without also changing the when branches would route
     * values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "visit_datetime", "payment_type", "payment_type_display", "payment_id",
        "catalog_car", "booked_until", "gearbox", "transaction_amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * This one String adapter serves all five text fields, even though the property name passed
     * here is only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "visitDateTime")

    private val bookingCatalogCarRespAdapter: JsonAdapter<BookingCatalogCarResp> =
        moshi.adapter(BookingCatalogCarResp::class.java, emptySet(), "bookingCatalogCar")

    /**
     * The adapter is typed nullable so that a JSON null under gearbox is accepted instead of
     * raising an error.
     */
    private val nullableTransmissionTypeRespAdapter: JsonAdapter<TransmissionTypeResp?> =
        moshi.adapter(TransmissionTypeResp::class.java, emptySet(), "transmission")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "transactionAmount")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BookingCarResp").append(')')
    }

    /**
     * Every local starts as null, so once the loop ends a null means the key never appeared in the
     * object.
     */
    override fun fromJson(reader: JsonReader): BookingCarResp {
        var id: Long? = null
        var visitDateTime: String? = null
        var paymentType: String? = null
        var paymentTypeDisplay: String? = null
        var paymentId: String? = null
        var bookingCatalogCar: BookingCatalogCarResp? = null
        var bookedUntil: String? = null
        var transmission: TransmissionTypeResp? = null
        var transactionAmount: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch reads one value. A key that is repeated in the input is read again, and
            // the later value replaces the earlier one. An explicit null under any key but gearbox
            // throws through Util.unexpectedNull, which names both the Kotlin property and the
            // JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    visitDateTime = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("visitDateTime", "visit_datetime", reader)
                }
                2 -> {
                    paymentType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("paymentType", "payment_type", reader)
                }
                3 -> {
                    paymentTypeDisplay = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("paymentTypeDisplay", "payment_type_display", reader)
                }
                4 -> {
                    paymentId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("paymentId", "payment_id", reader)
                }
                5 -> {
                    bookingCatalogCar = bookingCatalogCarRespAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookingCatalogCar", "catalog_car", reader)
                }
                6 -> {
                    bookedUntil = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookedUntil", "booked_until", reader)
                }
                7 -> {
                    // There is no null check here, so transmission stays null both when gearbox is
                    // null and when it is absent.
                    transmission = nullableTransmissionTypeRespAdapter.fromJson(reader)
                }
                8 -> {
                    transactionAmount = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("transactionAmount", "transaction_amount", reader)
                }
                -1 -> {
                    // Index -1 means the key is not in options, so both its name and its value are
                    // skipped. For {"id":5,"color":"red",...} the color pair is dropped and
                    // decoding goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed first, so the required-key checks below see the full
        // object whatever order its keys came in.
        reader.endObject()

        // Each required key that is absent throws Util.missingProperty. The checks run in
        // declaration order, so when both id and payment_id are missing the error names id.
        // transmission has no check because it may be null.
        id ?: throw Util.missingProperty("id", "id", reader)
        visitDateTime ?: throw Util.missingProperty("visitDateTime", "visit_datetime", reader)
        paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader)
        paymentTypeDisplay ?: throw Util.missingProperty("paymentTypeDisplay",
            "payment_type_display", reader)
        paymentId ?: throw Util.missingProperty("paymentId", "payment_id", reader)
        bookingCatalogCar ?: throw Util.missingProperty("bookingCatalogCar", "catalog_car", reader)
        bookedUntil ?: throw Util.missingProperty("bookedUntil", "booked_until", reader)
        transactionAmount ?: throw Util.missingProperty("transactionAmount",
            "transaction_amount", reader)

        // The checks above smart-cast the locals to non-null types, which lets them go straight
        // into the constructor.
        return BookingCarResp(
            id = id,
            visitDateTime = visitDateTime,
            paymentType = paymentType,
            paymentTypeDisplay = paymentTypeDisplay,
            paymentId = paymentId,
            bookingCatalogCar = bookingCatalogCar,
            bookedUntil = bookedUntil,
            transmission = transmission,
            transactionAmount = transactionAmount
        )
    }

    /**
     * A null top-level value is refused. Callers that need null output must wrap the adapter with
     * nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: BookingCarResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, with each name followed at once by its
        // value, as JsonWriter requires.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("visit_datetime")
        stringAdapter.toJson(writer, value_.visitDateTime)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value_.paymentType)
        writer.name("payment_type_display")
        stringAdapter.toJson(writer, value_.paymentTypeDisplay)
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.name("catalog_car")
        bookingCatalogCarRespAdapter.toJson(writer, value_.bookingCatalogCar)
        writer.name("booked_until")
        stringAdapter.toJson(writer, value_.bookedUntil)
        writer.name("gearbox")
        // transmission may be null here and is handed to the nullable adapter unchanged.
        nullableTransmissionTypeRespAdapter.toJson(writer, value_.transmission)
        writer.name("transaction_amount")
        doubleAdapter.toJson(writer, value_.transactionAmount)
        writer.endObject()
    }
}
