/*
 * Reads and writes ECreditReq with Moshi, and the single car id is required. Reading scans the
 * object's keys, passes the id value to a long adapter and fails if the result is null or the key
 * never appears. Unknown keys are skipped. Writing emits just the one key.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ECreditReqJsonAdapter(moshi: Moshi) : JsonAdapter<ECreditReq>() {
    private val options: JsonReader.Options = JsonReader.Options.of("catalog_car_unique_id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "carId")
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ECreditReq").append(')')
    }

    override fun fromJson(reader: JsonReader): ECreditReq {
        // Kept nullable so that a key not yet seen can be told apart from a real value. After the
        // loop, a null here means the key was missing, so input {} ends in Util.missingProperty.
        var carId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result from the delegate becomes a JsonDataException that names both the
                // Kotlin property and its JSON key.
                0 -> carId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId", "catalog_car_unique_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ECreditReq(
            carId = carId ?: throw Util.missingProperty("carId", "catalog_car_unique_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ECreditReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("catalog_car_unique_id")
        longAdapter.toJson(writer, value_.carId)
        writer.endObject()
    }
}
