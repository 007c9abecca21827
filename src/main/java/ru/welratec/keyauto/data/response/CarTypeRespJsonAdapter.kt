/*
 * Reads and writes CarTypeResp as a JSON object with optional id and name keys. fromJson leaves an
 * absent or null key as null and skips unknown keys. toJson writes both names every time, and the
 * writer's serializeNulls setting decides how null values appear.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Moshi adapter for CarTypeResp; both fields are optional.
class CarTypeRespJsonAdapter(moshi: Moshi) : JsonAdapter<CarTypeResp>() {

    private val options = JsonReader.Options.of("id", "name")
    /**
     * The boxed Long type is requested so that the adapter can return null, because a primitive
     * Long adapter rejects a JSON null.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CarTypeResp {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so {"id":1,"id":2} gives id 2.
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CarTypeResp(id = id, name = name)
    }

    override fun toJson(writer: JsonWriter, value_: CarTypeResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CarTypeResp)"
}
