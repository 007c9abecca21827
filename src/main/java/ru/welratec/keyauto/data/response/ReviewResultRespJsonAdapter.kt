/*
 * Converts ReviewResultResp to and from a JSON object with Moshi. One delegate adapter per value
 * type is obtained from the Moshi instance at construction and reused for every call. fromJson
 * accepts keys in any order and stores them in nullable locals. It builds the object only once the
 * whole object has been read, and throws if a required key was absent or null. toJson writes all
 * seven keys in one fixed order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReviewResultRespJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewResultResp>() {
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches in fromJson; for example "value" is index 4 and fills rating.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "dealer", "order",
            "message", "value", "user_name", "created")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "id")

    /**
     * Uses the boxed Long type, whose Moshi adapter turns JSON null into Kotlin null instead of
     * failing as the primitive longAdapter does.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "orderId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "rating")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "userName")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReviewResultResp").append(')') }

    override fun fromJson(reader: JsonReader): ReviewResultResp {
        // Each local starts as null, so after the loop a null means the key never arrived; for
        // orderId and message, absence and explicit null both end as null.
        var id: Long? = null
        var dealerId: Long? = null
        var orderId: Long? = null
        var message: String? = null
        var rating: Int? = null
        var userName: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value, because each branch
            // assigns without checking.
            when (reader.selectName(options)) {
                0 -> {
                    // A required key present with a null value fails here with unexpectedNull,
                    // which names both the Kotlin property and the JSON key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    dealerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dealerId",
                            "dealer", reader)
                }
                // There is no null check because order may be missing or null.
                2 -> orderId = nullableLongAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                4 -> {
                    rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "value",
                            reader)
                }
                5 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                            "user_name", reader)
                }
                6 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "created",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the reader sits after this object for any enclosing
        // array or object.
        reader.endObject()
        // Any required local still null at this point was never present, so missingProperty is
        // thrown; for example, a body without "created" fails even if every other key is valid.
        return ReviewResultResp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                dealerId = dealerId ?: throw Util.missingProperty("dealerId", "dealer", reader),
                orderId = orderId,
                message = message,
                rating = rating ?: throw Util.missingProperty("rating", "value", reader),
                userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
                date = date ?: throw Util.missingProperty("date", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReviewResultResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("dealer")
        longAdapter.toJson(writer, value.dealerId)
        writer.name("order")
        // When value is null, the writer emits JSON null only if serializeNulls is set; by default
        // Moshi's writer drops both the name and the value.
        nullableLongAdapter.toJson(writer, value.orderId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("value")
        intAdapter.toJson(writer, value.rating)
        writer.name("user_name")
        stringAdapter.toJson(writer, value.userName)
        writer.name("created")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
