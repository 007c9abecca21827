/*
 * Converts between JSON objects and OrderForPaymentResp values with Moshi. fromJson scans the
 * object once, picks a delegate adapter by the key's index in a fixed name list, and holds each
 * value in a nullable local until the object ends. It then builds the result and rejects a missing
 * required key. toJson writes all eight keys in the same fixed order. The delegate adapters come
 * from the Moshi instance once and are shared across calls.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderForPaymentRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderForPaymentResp>() {
    /**
     * The when branches in fromJson go by each name's position here, with 0 for "id" and 7 for
     * "confirm_recommendations", so the two must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number",
            "state", "state_display", "start_time", "completion_time",
            "new_recommendations_count", "confirm_recommendations")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * One non-null String adapter serves both number and stateDisplay, because both are required
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "state")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startTime")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "recommendationCount")

    /**
     * Boxed Boolean, so a JSON null or an absent key leaves recommendationsConfirm as null instead
     * of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "recommendationsConfirm")

    override fun toString(): String = "GeneratedJsonAdapter(OrderForPaymentResp)"

    /**
     * The locals are nullable even for the required fields, so that null can mark a key not yet
     * seen until the check after endObject.
     */
    override fun fromJson(reader: JsonReader): OrderForPaymentResp {
        var id: Long? = null
        var number: String? = null
        var state: Int? = null
        var stateDisplay: String? = null
        var startTime: String? = null
        var completionTime: String? = null
        var recommendationCount: Int? = null
        var recommendationsConfirm: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // A present but null "number" is rejected at once; the error carries both the
                // property name and the JSON key.
                1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                2 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                        reader)
                // stateDisplay reuses the number adapter and gets the same null check, naming the
                // key "state_display".
                3 -> stateDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateDisplay", "state_display", reader)
                4 -> startTime = nullableStringAdapter.fromJson(reader)
                5 -> completionTime = nullableStringAdapter.fromJson(reader)
                // Nullable fields accept null or a missing key; a repeated key keeps its last
                // value.
                6 -> recommendationCount = nullableIntAdapter.fromJson(reader)
                7 -> recommendationsConfirm = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name consumes an unknown key's entire
                    // value, even a nested one, so the next hasNext starts at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":1,"number":"A-1","state":3,"state_display":"Done"} gives those four
        // fields with the other four as null, while leaving out "state_display" throws
        // missingProperty.
        return OrderForPaymentResp(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                stateDisplay = stateDisplay ?: throw Util.missingProperty("stateDisplay", "state_display", reader),
                startTime = startTime,
                completionTime = completionTime,
                recommendationCount = recommendationCount,
                recommendationsConfirm = recommendationsConfirm
        )
    }

    /**
     * A null value always throws; nullable writes need the adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: OrderForPaymentResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as options, with each property mapped back, for
        // example recommendationCount to "new_recommendations_count".
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("state_display")
        stringAdapter.toJson(writer, value_.stateDisplay)
        writer.name("start_time")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("completion_time")
        nullableStringAdapter.toJson(writer, value_.completionTime)
        writer.name("new_recommendations_count")
        nullableIntAdapter.toJson(writer, value_.recommendationCount)
        writer.name("confirm_recommendations")
        nullableBooleanAdapter.toJson(writer, value_.recommendationsConfirm)
        writer.endObject()
    }
}
