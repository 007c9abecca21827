/*
 * Converts between JSON objects and OrderCutResp values with Moshi. fromJson reads the object key
 * by key, matches each key to an index in a fixed name list, and passes the value to a typed
 * delegate adapter. toJson writes all six keys back in that same order. The delegate adapters are
 * taken from the Moshi instance once, at construction, and reused on every call. Only "id" and
 * "state" are required and non-null; the other four keys may be absent or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderCutRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderCutResp>() {
    /**
     * Each name's position here is the branch number in fromJson's when, so reordering these names
     * without reordering the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state",
            "start_time", "completion_time", "number", "new_recommendations_count")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startWork")

    /**
     * The boxed Int type lets this adapter return null for a JSON null, which is why
     * newRecommendationsCount is typed Int? and never rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "newRecommendationsCount")

    override fun toString(): String = "GeneratedJsonAdapter(OrderCutResp)"

    override fun fromJson(reader: JsonReader): OrderCutResp {
        // Each local starts as null, so after the loop null means the key never appeared; only the
        // two required ones are checked for that.
        var id: Long? = null
        var status: Int? = null
        var startWork: String? = null
        var endWork: String? = null
        var number: String? = null
        var newRecommendationsCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index in options, or -1 for any key not in the list.
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here with unexpectedNull,
                // separately from a missing key, which fails only after the whole object is read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "state",
                        reader)
                // For the nullable fields, a JSON null and an absent key both leave null; if a key
                // repeats, the last value wins.
                2 -> startWork = nullableStringAdapter.fromJson(reader)
                3 -> endWork = nullableStringAdapter.fromJson(reader)
                4 -> number = nullableStringAdapter.fromJson(reader)
                5 -> newRecommendationsCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue so that the unknown key and its value,
                    // even a nested object or array, are both consumed and the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":5,"state":2,"extra":1} gives id=5, status=2 and the other four as
        // null, while {"state":2} throws missingProperty for id.
        return OrderCutResp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status ?: throw Util.missingProperty("status", "state", reader),
                startWork = startWork,
                endWork = endWork,
                number = number,
                newRecommendationsCount = newRecommendationsCount
        )
    }

    /**
     * Although value_ is nullable in the signature, a null here always throws; to write null,
     * callers wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: OrderCutResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property goes back out under its JSON name, so status is written as "state" and
        // startWork as "start_time".
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("state")
        intAdapter.toJson(writer, value_.status)
        writer.name("start_time")
        nullableStringAdapter.toJson(writer, value_.startWork)
        writer.name("completion_time")
        nullableStringAdapter.toJson(writer, value_.endWork)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("new_recommendations_count")
        nullableIntAdapter.toJson(writer, value_.newRecommendationsCount)
        writer.endObject()
    }
}
