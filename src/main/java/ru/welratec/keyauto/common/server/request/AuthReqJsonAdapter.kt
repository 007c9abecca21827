/*
 * Moshi adapter that converts AuthReq to and from JSON by hand. fromJson matches keys by index and
 * uses a bit mask to track whether consent appeared. When consent was read it calls the normal
 * constructor. Otherwise it calls the Kotlin defaults constructor, which it looks up by reflection
 * and caches. toJson always writes all three fields in a fixed order.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthReqJsonAdapter(moshi: Moshi) : JsonAdapter<AuthReq>() {
    /**
     * Indexes 0, 1 and 2 match the branches in fromJson, and selectName returns -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "code", "consent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "consent")

    /**
     * Volatile, so a constructor looked up on one thread is seen by the others. A race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthReq>? = null

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("AuthReq").append(')') }

    override fun fromJson(reader: JsonReader): AuthReq {
        // All bits set means every defaultable parameter is still missing. Bit 0x4 is consent, the
        // third parameter, so reading it turns -1 into 0x4.inv(), which is -5.
        var mask0 = -1
        var phone: String? = null
        var code: String? = null
        // Placeholder only. If consent is absent, the mask makes the defaults constructor use true
        // instead.
        var consent: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> {
                    consent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                       "consent", "consent", reader)
                    // Marks "consent" as present, so its default is not applied
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when consent was read, in which case no default is needed. Missing phone or
        // code throws in both branches.
        if (mask0 == 0x00000004.inv()) {
            return AuthReq(
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                consent = consent
            )
        } else {
            // The synthetic constructor takes the regular arguments, an int mask and a marker.
            // With mask -1 and consent false, it builds consent = true.
            val localConstructor = constructorRef ?:
                AuthReq::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                phone ?: throw Util.missingProperty("phone", "phone", reader),
                code ?: throw Util.missingProperty("code", "code", reader),
                consent,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("consent")
        booleanAdapter.toJson(writer, value_.consent)
        writer.endObject()
    }
}
