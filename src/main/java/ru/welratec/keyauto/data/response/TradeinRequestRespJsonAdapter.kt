/*
 * Converts in both directions between a trade-in request's JSON object and TradeinRequestResp, for
 * Moshi. The constructor takes one child adapter per value type from the given Moshi. One String
 * adapter serves all five string keys. fromJson walks the object key by key and hands each value
 * to the matching child adapter. toJson writes the same nine keys back in a fixed order. The
 * nested car and catalog_car objects go to whatever adapters Moshi returns for those types, so
 * their rules live there.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TradeinRequestRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TradeinRequestResp>() {
    override fun toString(): String = "GeneratedJsonAdapter(TradeinRequestResp)"

    /**
     * The position of each name here is the number selectName returns. The cases in fromJson
     * depend on this exact order: for example "comment" is index 7 and "phone" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "uuid",
        "state",
        "state_display",
        "car",
        "catalog_car",
        "meeting_datetime",
        "comment",
        "phone"
    )

    /**
     * javaObjectType requests the boxed java.lang.Long, so a JSON null can come back as null
     * rather than needing a primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uuid"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "state"
    )

    private val nullableCarAdapter: JsonAdapter<TradeinRequestResp.Car?> = moshi.adapter(
        TradeinRequestResp.Car::class.java,
        emptySet(),
        "car"
    )

    private val nullableCatalogCarAdapter: JsonAdapter<TradeinRequestResp.CatalogCar?> = moshi.adapter(
        TradeinRequestResp.CatalogCar::class.java,
        emptySet(),
        "catalogCar"
    )

    /**
     * comment is read as Any, so it keeps whatever shape Moshi's object adapter gives it: a map, a
     * list, a string, a Double for any number, a boolean or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "comment"
    )

    override fun fromJson(reader: JsonReader): TradeinRequestResp {
        // Every local starts as null, so a key absent from the JSON leaves its property null. If a
        // key appears twice, the later value overwrites the earlier one.
        var id: Long? = null
        var uuid: String? = null
        var state: Int? = null
        var display: String? = null
        var car: TradeinRequestResp.Car? = null
        var catalog: TradeinRequestResp.CatalogCar? = null
        var meeting: String? = null
        var comment: Any? = null
        var phone: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> uuid = nullableStringAdapter.fromJson(reader)
                2 -> state = nullableIntAdapter.fromJson(reader)
                3 -> display = nullableStringAdapter.fromJson(reader)
                4 -> car = nullableCarAdapter.fromJson(reader)
                5 -> catalog = nullableCatalogCarAdapter.fromJson(reader)
                6 -> meeting = nullableStringAdapter.fromJson(reader)
                7 -> comment = nullableAnyAdapter.fromJson(reader)
                8 -> phone = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName consumes the key and skipValue the whole
                    // value, nested objects included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TradeinRequestResp(
            id = id,
            uuid = uuid,
            state = state,
            stateDisplay = display,
            car = car,
            catalogCar = catalog,
            meetingDatetime = meeting,
            comment = comment,
            phone = phone
        )
    }

    /**
     * Keys go out in the same order as the options list. A null property still has its name
     * written, and whether it appears as null in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: TradeinRequestResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value_.state)
        writer.name("state_display")
        nullableStringAdapter.toJson(writer, value_.stateDisplay)
        writer.name("car")
        nullableCarAdapter.toJson(writer, value_.car)
        writer.name("catalog_car")
        nullableCatalogCarAdapter.toJson(writer, value_.catalogCar)
        writer.name("meeting_datetime")
        nullableStringAdapter.toJson(writer, value_.meetingDatetime)
        writer.name("comment")
        nullableAnyAdapter.toJson(writer, value_.comment)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
