/*
 * Converts CarInfoForAddResp to and from a JSON object. fromJson walks the object's keys once and
 * matches each key against the options table by index. It passes the value to a delegate adapter
 * for that type, built once in the constructor, and skips unknown keys. The two Boolean flags are
 * held in nullable locals, so a key that never appeared can be told apart from false and reported
 * after the loop. toJson writes all ten keys in the same order as the options table.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CarInfoForAddRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CarInfoForAddResp>() {
    /**
     * Positions in this list are the branch numbers in fromJson's when, so adding or reordering a
     * key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "brand", "car_model",
        "year", "vin", "license_plate", "registration_certificate", "used_autoteka",
        "validated_car", "car_guid")

    /**
     * Shared by name, vin, license_plate and car_guid because all four are nullable strings; the
     * last argument names the property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableCarBrandRespAdapter: JsonAdapter<CarBrandResp?> =
        moshi.adapter(CarBrandResp::class.java, emptySet(), "brand")

    private val nullableCarModelRespAdapter: JsonAdapter<CarModelResp?> =
        moshi.adapter(CarModelResp::class.java, emptySet(), "carModel")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can become a Kotlin null instead
     * of being forced into a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "year")

    private val nullableRegistrationCertificateRespAdapter:
            JsonAdapter<RegistrationCertificateResp?> =
        moshi.adapter(RegistrationCertificateResp::class.java, emptySet(),
            "registrationCertificate")

    /**
     * Serves both required flags, used_autoteka and validated_car.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "usedAutoteka")

    /**
     * The capacity of 39 equals the length of the fixed text built here: 21 for the prefix, 17 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CarInfoForAddResp").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key keeps its last value because each branch
     * simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): CarInfoForAddResp {
        var name: String? = null
        var brand: CarBrandResp? = null
        var carModel: CarModelResp? = null
        var year: Int? = null
        var vin: String? = null
        var carNumber: String? = null
        var registrationCertificate: RegistrationCertificateResp? = null
        var usedAutoteka: Boolean? = null
        var validatedCar: Boolean? = null
        var carGuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options; both the name and its value
                    // must be consumed so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> brand = nullableCarBrandRespAdapter.fromJson(reader)
                2 -> carModel = nullableCarModelRespAdapter.fromJson(reader)
                3 -> year = nullableIntAdapter.fromJson(reader)
                4 -> vin = nullableStringAdapter.fromJson(reader)
                5 -> carNumber = nullableStringAdapter.fromJson(reader)
                6 -> registrationCertificate = nullableRegistrationCertificateRespAdapter
                    .fromJson(reader)
                7 -> {
                    usedAutoteka = booleanAdapter.fromJson(reader)
                    // Rejects an explicit null for the flag here, so the check after the loop only
                    // catches a key that was missing altogether.
                    if (usedAutoteka == null) {
                        throw Util.unexpectedNull("usedAutoteka", "used_autoteka",
                            reader)
                    }
                }
                8 -> {
                    validatedCar = booleanAdapter.fromJson(reader)
                    if (validatedCar == null) {
                        throw Util.unexpectedNull("validatedCar", "validated_car",
                            reader)
                    }
                }
                9 -> carGuid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A flag that never appeared is still null at this point and throws missingProperty. For
        // example, {"used_autoteka": true} fails on validated_car, while every other absent field
        // just becomes null.
        return CarInfoForAddResp(
            name = name,
            brand = brand,
            carModel = carModel,
            year = year,
            vin = vin,
            carNumber = carNumber,
            registrationCertificate = registrationCertificate,
            usedAutoteka = usedAutoteka ?: throw Util.missingProperty("usedAutoteka",
                "used_autoteka", reader),
            validatedCar = validatedCar ?: throw Util.missingProperty("validatedCar",
                "validated_car", reader),
            carGuid = carGuid
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarInfoForAddResp?) {
        // A null object is refused outright; callers that need to accept null wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written through the same delegate that reads it, under the key that
        // fromJson expects.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("brand")
        nullableCarBrandRespAdapter.toJson(writer, value_.brand)
        writer.name("car_model")
        nullableCarModelRespAdapter.toJson(writer, value_.carModel)
        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("license_plate")
        nullableStringAdapter.toJson(writer, value_.carNumber)
        writer.name("registration_certificate")
        nullableRegistrationCertificateRespAdapter.toJson(writer, value_.registrationCertificate)
        writer.name("used_autoteka")
        booleanAdapter.toJson(writer, value_.usedAutoteka)
        writer.name("validated_car")
        booleanAdapter.toJson(writer, value_.validatedCar)
        writer.name("car_guid")
        nullableStringAdapter.toJson(writer, value_.carGuid)
        writer.endObject()
    }
}
