/*
 * Converts CarSellReqResp to and from JSON using Moshi's streaming reader and writer. Reading
 * makes one pass over the object's keys and matches each key against a fixed name table. Each
 * value goes into a nullable local, and the data class is built only when all seven locals are
 * non-null. Writing emits the same seven keys in a fixed order. The nested car and dealer objects
 * go through adapters that are fetched from the Moshi instance when this adapter is built.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ru.welratec.keyauto.common.server.response.DealershipResp

class CarSellReqRespJsonAdapter(moshi: Moshi) : JsonAdapter<CarSellReqResp>() {
    /**
     * The order of these names sets the indices that selectName returns, so the when branches 0 to
     * 6 must follow it: "id" is 0 and "meeting_datetime" is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "uuid",
            "state",
            "state_display",
            "car",
            "dealer",
            "meeting_datetime"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id"
        )

    /**
     * This one String adapter serves uuid, state_display and meeting_datetime alike, even though
     * it was requested under the name "uuid".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "state"
        )

    private val carAdapter: JsonAdapter<CarSellReqResp.Car> =
        moshi.adapter(
            CarSellReqResp.Car::class.java,
            emptySet(),
            "car"
        )

    private val dealershipRespAdapter: JsonAdapter<DealershipResp> =
        moshi.adapter(
            DealershipResp::class.java,
            emptySet(),
            "dealer"
        )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CarSellReqResp {
        // Every local starts as null, so a local that is still null after the loop means its key
        // never appeared. A JSON null value is rejected earlier, inside the loop.
        var id: Long? = null
        var uuid: String? = null
        var state: Int? = null
        var stateDisplay: String? = null
        var car: CarSellReqResp.Car? = null
        var dealer: DealershipResp? = null
        var meetingDatetime: String? = null

        reader.beginObject()
        // If a key appears twice, the later value wins, because each branch just reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull is thrown when the key is present but its value is a JSON
                    // null, which the non-null property cannot hold.
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    uuid =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                }
                2 -> {
                    state =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state", reader)
                }
                3 -> {
                    stateDisplay = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("stateDisplay", "state_display", reader)
                }
                4 -> {
                    car = carAdapter.fromJson(reader) ?: throw unexpectedNull("car", "car", reader)
                }
                5 -> {
                    dealer = dealershipRespAdapter.fromJson(reader)
                        ?: throw unexpectedNull("dealer", "dealer", reader)
                }
                6 -> {
                    meetingDatetime = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("meetingDatetime", "meeting_datetime", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops its whole
                    // value, nested objects included, so fields outside the table are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, a body without "dealer" ends the loop with dealer still null, so
        // missingProperty for "dealer" is thrown and no object is built.
        return CarSellReqResp(
            id = id ?: throw missingProperty("id", "id", reader),
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            state = state ?: throw missingProperty("state", "state", reader),
            stateDisplay = stateDisplay
                ?: throw missingProperty("stateDisplay", "state_display", reader),
            car = car ?: throw missingProperty("car", "car", reader),
            dealer = dealer ?: throw missingProperty("dealer", "dealer", reader),
            meetingDatetime = meetingDatetime
                ?: throw missingProperty("meetingDatetime", "meeting_datetime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarSellReqResp?) {
        // A null value is refused here; the message points to nullSafe() as the way to write
        // nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options table, and the car and dealer adapters
        // write the nested objects.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("state_display")
        stringAdapter.toJson(writer, value_.stateDisplay)
        writer.name("car")
        carAdapter.toJson(writer, value_.car)
        writer.name("dealer")
        dealershipRespAdapter.toJson(writer, value_.dealer)
        writer.name("meeting_datetime")
        stringAdapter.toJson(writer, value_.meetingDatetime)
        writer.endObject()
    }

    /**
     * The capacity of 36 fits "GeneratedJsonAdapter(" (21 characters), "CarSellReqResp" (14) and
     * the closing parenthesis (1).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CarSellReqResp").append(')')
    }
}
