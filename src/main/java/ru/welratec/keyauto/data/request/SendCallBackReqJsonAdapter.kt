/*
 * Serializes SendCallBackReq to and from a one-key JSON object, mapping "promotion_id" to newsId.
 * Reading matches names against a fixed option table, parses the value with a Long adapter from
 * the shared Moshi instance, and discards unknown keys. Writing emits the same key.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendCallBackReqJsonAdapter(moshi: Moshi) : JsonAdapter<SendCallBackReq>() {

    private val options = JsonReader.Options.of("promotion_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "newsId")

    override fun toString(): String =
        "GeneratedJsonAdapter(SendCallBackReq)"

    override fun fromJson(reader: JsonReader): SendCallBackReq {

        reader.beginObject()

        var newsId: Long?

        while (true) {

            // The outer loop body runs once and always ends in a return or a throw, so this reset
            // gives the missing-key check a null to test.
            newsId = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        newsId = longAdapter.fromJson(reader)
                        // An explicit JSON null, as in {"promotion_id":null}, is rejected here
                        // with unexpectedNull, while an absent key fails later with
                        // missingProperty.
                        if (newsId == null) {
                            throw Util.unexpectedNull("newsId", "promotion_id", reader)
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

            return SendCallBackReq(
                newsId = newsId ?: throw Util.missingProperty("newsId", "promotion_id", reader)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SendCallBackReq?) {

        // A null request cannot be written as an object, so a caller who needs a JSON null must
        // use the nullSafe wrapper that the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("promotion_id")
        longAdapter.toJson(writer, value.newsId)

        writer.endObject()
    }
}
