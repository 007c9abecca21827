/*
 * Converts between a car type JSON object holding a required id and name and
 * DealershipResp.CarTypeModelResp. fromJson reads the keys in any order, skips all others and
 * builds the result once the object closes; toJson writes id, then name.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DealershipResp_CarTypeModelRespJsonAdapter(moshi: Moshi) :
        JsonAdapter<DealershipResp.CarTypeModelResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * For {"id": 3, "name": "x"} both branches run and the constructor gets 3 and x. If name is
     * absent, the loop ends with name null and missingProperty reports it, while "name": null
     * throws unexpectedNull at once.
     */
    override fun fromJson(reader: JsonReader): DealershipResp.CarTypeModelResp {
        reader.beginObject()

        var id: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        return DealershipResp.CarTypeModelResp(id ?: throw Util.missingProperty("id", "id", reader), name
                ?: throw Util.missingProperty("name", "name", reader))
    }

    /**
     * Both values are written through non-null adapters, so the output always carries id and name.
     */
    override fun toJson(writer: JsonWriter, value_: DealershipResp.CarTypeModelResp?) {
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

    /**
     * 53 is the exact length: 21 prefix characters, 31 for DealershipResp.CarTypeModelResp and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("DealershipResp.CarTypeModelResp").append(')')
    }
}
