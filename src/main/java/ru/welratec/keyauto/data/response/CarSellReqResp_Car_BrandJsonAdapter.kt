/*
 * Converts JSON objects holding id and name to and from CarSellReqResp.Car.Brand. fromJson reads
 * the keys in any order into local nullables and builds the Brand only after the object closes, so
 * a missing or null key throws. toJson writes both keys every time.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [CarSellReqResp.Car.Brand]; both `id` and `name` are required.
 */
class CarSellReqResp_Car_BrandJsonAdapter(moshi: Moshi) :
    JsonAdapter<CarSellReqResp.Car.Brand>() {

    /**
     * The position of each key here matches a branch in fromJson: 0 is id and 1 is name.
     */
    private val options = JsonReader.Options.of("id", "name")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CarSellReqResp.Car.Brand {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, while an absent key is only found after
                // endObject, by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Any other key is skipped together with its value, so extra fields from the
                    // server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CarSellReqResp.Car.Brand(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarSellReqResp.Car.Brand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CarSellReqResp.Car.Brand)"
}
