/*
 * Moshi adapter and factory that convert any enum to and from JSON by name, where a constant's
 * @Json name replaces its declared name. The init block builds the name-to-constant map once.
 * fromJson looks a name up as a key, and toJson searches the same map by value. A constant
 * annotated @Json(name = "1") therefore matches both JSON 1 and "1", because nextString also reads
 * numbers.
 */
package ru.welratec.keyauto.core.moshi.adapters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class IntegerEnumJsonAdapter<T : Enum<*>>
private constructor(
        enumType: Class<T>
) : JsonAdapter<T>() {

    /**
     * If two constants end up with the same JSON name, the later constant in declaration order
     * overwrites the earlier one.
     */
    private val nameConstantMap = mutableMapOf<String, T>()
    /**
     * The names in declaration order, used only to list the accepted values in the error message.
     */
    private val nameStrings: Array<String>

    init {
        val constants = enumType.enumConstants
        nameStrings = Array(constants.size) { i ->
            val constant = constants[i]
            try {
                // A @Json name on the constant takes precedence over the constant's own name
                val name = enumType.getField(constant.name).getAnnotation(Json::class.java)?.name ?: constant.name
                nameConstantMap[name] = constant
                name
            } catch (e: NoSuchFieldException) {
                throw AssertionError("Missing field in " + enumType.name)
            }
        }
    }

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
            return null
        }

        // A name missing from the map throws JsonDataException and does not return null.
        val name = reader.nextString()
        val result = nameConstantMap[name]
        if (result != null) return result
        throw JsonDataException(
            "Expected one of ${nameStrings.toList()} but was $name at path ${reader.path}"
        )
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        // Linear search for the first key whose constant equals value; a null value matches
        // nothing, so JSON null is written.
        writer.value(nameConstantMap.filter { value == it.value }.keys.firstOrNull())
    }

    companion object {

        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type)
            if (rawType.isEnum) {
                @Suppress("UNCHECKED_CAST")
                IntegerEnumJsonAdapter(rawType as Class<Enum<*>>)
            } else {
                null
            }
        }
    }
}
