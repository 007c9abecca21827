/*
 * Converts ReviewCheckReq to and from a JSON object whose only recognized key is "order", which
 * holds orderId. fromJson matches keys against a prebuilt name table, reads the number with a Long
 * adapter from the shared Moshi instance, and skips every other key. toJson writes that single key
 * back.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReviewCheckReqJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewCheckReq>() {

    /**
     * For "order", selectName returns index 0; any other name gives -1.
     */
    private val options = JsonReader.Options.of("order")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "orderId")

    override fun toString(): String =
        "GeneratedJsonAdapter(ReviewCheckReq)"

    override fun fromJson(reader: JsonReader): ReviewCheckReq {

        reader.beginObject()

        var orderId: Long?

        while (true) {

            orderId = null

            while (reader.hasNext()) {
                // This table has one name, so only 0 or -1 can come back, and each key is either
                // read or skipped.
                when (reader.selectName(options)) {
                    0 -> {
                        orderId = longAdapter.fromJson(reader)
                        if (orderId == null) {
                            throw Util.unexpectedNull("orderId", "order", reader)
                        }
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()

            // If the object had no "order" key, as in {} or {"x":1}, orderId is still null here
            // and missingProperty is thrown.
            return ReviewCheckReq(
                orderId = orderId ?: throw Util.missingProperty("orderId", "order", reader)
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: ReviewCheckReq?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("order")
        longAdapter.toJson(writer, value.orderId)

        writer.endObject()
    }
}
