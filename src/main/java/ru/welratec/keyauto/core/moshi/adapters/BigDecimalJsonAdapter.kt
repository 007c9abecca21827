/*
 * Moshi adapter that reads JSON numbers or strings as BigDecimal and writes values back as plain,
 * non-exponent strings.
 */
package ru.welratec.keyauto.core.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalJsonAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): BigDecimal? {
        if (reader.peek() != JsonReader.Token.NUMBER &&
            reader.peek() != JsonReader.Token.STRING) {
            // Any other token, including null, is consumed so the reader moves past it, and the
            // result is null.
            reader.skipValue()
            return null
        }
        return BigDecimal(reader.nextString())
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: BigDecimal?) {
        writer.value(value?.toPlainString())
    }
}
