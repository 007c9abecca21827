package ru.welratec.keyauto.core.moshi.adapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads an enum by its @Json name (or constant name), given as a JSON string or number. Unlike
 * [IntegerEnumJsonAdapter], an unknown name does not fail: it reads as the constant UNKNOWN when
 * the enum has one, else as null.
 */
class FallbackIntegerEnumJsonAdapter<T : Enum<*>> private constructor(enumType: Class<T>) : JsonAdapter<T>() {

    private val nameConstantMap: Map<String, T> = enumType.enumConstants.associateBy { constant ->
        enumType.getField(constant.name).getAnnotation(Json::class.java)?.name ?: constant.name
    }

    private val fallback: T? = enumType.enumConstants.firstOrNull { it.name == "UNKNOWN" }

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        return nameConstantMap[reader.nextString()] ?: fallback
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.value(nameConstantMap.entries.firstOrNull { it.value == value }?.key)
    }

    companion object {

        /**
         * Claims every enum type.
         */
        val ADAPTER_FACTORY = JsonAdapter.Factory { type, _, _ ->
            val rawType = Types.getRawType(type)
            if (rawType.isEnum) {
                @Suppress("UNCHECKED_CAST")
                FallbackIntegerEnumJsonAdapter(rawType as Class<Enum<*>>)
            } else {
                null
            }
        }
    }
}
