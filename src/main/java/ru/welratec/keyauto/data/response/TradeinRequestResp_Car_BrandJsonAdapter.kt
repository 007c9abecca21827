/*
 * Maps the brand object inside a car, an integer id and a name, to TradeinRequestResp.Car.Brand
 * and back. fromJson keeps only the keys id and name and skips any other. It leaves either
 * property null when its key is absent. toJson writes both keys, id first.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TradeinRequestResp_Car_BrandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TradeinRequestResp.Car.Brand>() {
    override fun toString(): String = "GeneratedJsonAdapter(TradeinRequestResp.Car.Brand)"

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name"
    )

    /**
     * The brand id is a boxed Int, not a Long as for the car itself. An id outside the Int range
     * therefore fails when read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Always returns a Brand, even for an empty object, where id and name are both null.
     */
    override fun fromJson(reader: JsonReader): TradeinRequestResp.Car.Brand {
        var id: Int? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TradeinRequestResp.Car.Brand(
            id = id,
            name = name
        )
    }

    /**
     * Passing null throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TradeinRequestResp.Car.Brand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
