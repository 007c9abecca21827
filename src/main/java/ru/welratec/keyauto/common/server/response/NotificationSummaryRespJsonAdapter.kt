/*
 * Reads and writes NotificationSummaryResp as a JSON object with the keys "last" and
 * "unread_count", and hands each value to an adapter taken from the supplied Moshi. fromJson walks
 * the object's names and keeps each matched value in a local, skipping any other name, then builds
 * the response from those locals. toJson writes both keys in a fixed order through the same two
 * adapters.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationSummaryRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSummaryResp>() {
    /**
     * The order of the names fixes the index that selectName returns: 0 for "last", 1 for
     * "unread_count", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "last",
        "unread_count"
    )

    private val nullableNotificationRespAdapter: JsonAdapter<NotificationResp?> =
        moshi.adapter(
            NotificationResp::class.java,
            emptySet(),
            "lastNotification"
        )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "unreadCount"
    )
    /**
     * A key missing from the input leaves its value null. A key that appears twice keeps the value
     * read last.
     */
    public override fun fromJson(reader: JsonReader): NotificationSummaryResp {
        reader.beginObject()
        var lastNotification: NotificationResp? = null
        var unreadCount: Long? = null
        run {
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        lastNotification = nullableNotificationRespAdapter.fromJson(reader)
                    }
                    1 -> {
                        unreadCount = nullableLongAdapter.fromJson(reader)
                    }
                    -1 -> {
                        // The name and its value are both skipped, so an unexpected field is
                        // ignored and does not stop the loop.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        }
        reader.endObject()
        return NotificationSummaryResp(lastNotification, unreadCount)
    }

    /**
     * Keys are written in the same order as in options, and each value goes through the adapter
     * that fromJson uses for it.
     */
    public override fun toJson(writer: JsonWriter, value_: NotificationSummaryResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("last")
            nullableNotificationRespAdapter.toJson(writer, value_.lastNotification)
            writer.name("unread_count")
            nullableLongAdapter.toJson(writer, value_.unreadCount)
            writer.endObject()
        }
    }

    /**
     * The capacity of 45 is exactly the length of "GeneratedJsonAdapter(NotificationSummaryResp)":
     * 21 + 23 + 1 characters.
     */
    public override fun toString(): String {
        val builder: StringBuilder = StringBuilder(45)
        builder.append("GeneratedJsonAdapter(").append("NotificationSummaryResp").append(')')
        return builder.toString()
    }
}
