/*
 * Converts a MakeReviewResp to and from a JSON object whose keys differ from the property names:
 * "user" holds userId, "value" holds rating, "actual" holds isActual and "created" holds date.
 * Reading walks the object once, matches each key against a fixed option table and stores its
 * value in a local variable, then builds the object after the loop. id, userId, userName and
 * rating must be present and non-null; the other five may be null or absent. Writing names every
 * property in a fixed order, and the writer's serializeNulls setting decides whether null values
 * appear.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MakeReviewRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MakeReviewResp>() {
    /**
     * The position of each key here is the number matched in the when of fromJson, so reordering
     * this list without changing those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "user_name",
        "dealer", "order", "message", "value", "actual", "created")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userName")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "dealerId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "rating")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActual")

    /**
     * The capacity 36 is the exact length of the result: 21 characters of prefix, 14 of type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MakeReviewResp").append(')')
    }

    override fun fromJson(reader: JsonReader): MakeReviewResp {
        var id: Long? = null
        var userId: Long? = null
        var userName: String? = null
        var dealerId: Long? = null
        var orderId: Long? = null
        var message: String? = null
        var rating: Int? = null
        var isActual: Boolean? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options; if a key repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once with unexpectedNull, while
                // an absent field is only caught after the loop by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user", reader)

                2 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                        "user_name", reader)

                // Optional fields end up null both from a JSON null and from a missing key, so the
                // two cases cannot be told apart afterwards.
                3 -> dealerId = nullableLongAdapter.fromJson(reader)
                4 -> orderId = nullableLongAdapter.fromJson(reader)
                5 -> message = nullableStringAdapter.fromJson(reader)
                6 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                        "value", reader)

                7 -> isActual = nullableBooleanAdapter.fromJson(reader)
                8 -> date = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MakeReviewResp(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user", reader),
            userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
            dealerId = dealerId,
            orderId = orderId,
            message = message,
            rating = rating ?: throw Util.missingProperty("rating", "value", reader),
            isActual = isActual,
            date = date
        )
    }

    /**
     * A null value throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe is the way to accept nulls.
     */
    override fun toJson(writer: JsonWriter, value_: MakeReviewResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("user")
        longAdapter.toJson(writer, value_.userId)
        writer.name("user_name")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("dealer")
        nullableLongAdapter.toJson(writer, value_.dealerId)
        writer.name("order")
        nullableLongAdapter.toJson(writer, value_.orderId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("value")
        intAdapter.toJson(writer, value_.rating)
        writer.name("actual")
        nullableBooleanAdapter.toJson(writer, value_.isActual)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
