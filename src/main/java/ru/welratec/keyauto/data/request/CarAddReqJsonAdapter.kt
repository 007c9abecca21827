/*
 * Converts CarAddReq to and from a JSON object with snake_case keys, such as "brand_id" for
 * carBrandId and "license_plate" for carNumber. fromJson matches each key by index against options
 * and decodes its value with one of the typed adapters. It then builds CarAddReq and fails if a
 * required key was absent or null. toJson writes all eleven keys back in the same order with the
 * same adapters, which are built once from the given Moshi and reused on every call.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarAddReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarAddReq>() {
  /**
   * The position of each key here is the number selectName returns, so the when branches in
   * fromJson must follow this order; for instance "license_plate" is index 5 and lands in
   * carNumber.
   */
  private val options: JsonReader.Options =
      JsonReader.Options
          .of("name",
              "brand_id",
              "car_model_id",
              "year",
              "vin",
              "license_plate",
              "run",
              "registration_certificate",
              "used_autoteka",
              "validated_car",
              "car_guid")

  /**
   * Shared by both optional strings, name and car_guid, which may be absent or null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Serves both brand_id and car_model_id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "carBrandId")

  /**
   * Serves both year and run.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "carYear")

  /**
   * Serves both required strings, vin and license_plate.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  private val nullableRegistrationCertificateReqAdapter:
      JsonAdapter<RegistrationCertificateReq?> = moshi.adapter(RegistrationCertificateReq::class.java,
      emptySet(), "registrationCertificate")

  /**
   * Serves both used_autoteka and validated_car.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "usedAutoteka")

  /**
   * Capacity 31 is the exact result length: 21 prefix characters, 9 for CarAddReq and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("CarAddReq").append(')')
  }

  override fun fromJson(reader: JsonReader): CarAddReq {
    // Each local starts as null, so after the loop null means the key never appeared; a key
    // repeated in the input is overwritten, so its last occurrence wins.
    var name: String? = null
    var carBrandId: Long? = null
    var carModelId: Long? = null
    var carYear: Int? = null
    var vin: String? = null
    var carNumber: String? = null
    var mileage: Int? = null
    var registrationCertificate: RegistrationCertificateReq? = null
    var usedAutoteka: Boolean? = null
    var validatedCar: Boolean? = null
    var carGuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // Required fields reject an explicit JSON null at once, naming both the Kotlin property
        // and the JSON key.
        1 -> carBrandId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("carBrandId", "brand_id", reader)
        2 -> carModelId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("carModelId", "car_model_id", reader)
        3 -> carYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carYear", "year",
            reader)
        4 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        5 -> carNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carNumber",
            "license_plate", reader)
        6 -> mileage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mileage", "run", reader)
        // Optional, so a null value and an absent key both leave it null.
        7 -> registrationCertificate = nullableRegistrationCertificateReqAdapter.fromJson(reader)
        8 -> usedAutoteka = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("usedAutoteka", "used_autoteka", reader)
        9 -> validatedCar = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("validatedCar", "validated_car", reader)
        10 -> carGuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first because selectName leaves an unmatched name unread;
          // skipValue then discards the value whatever its shape, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are checked in argument order, so the first one is reported: for
    // {"brand_id":5,"extra":1} the unknown key is skipped and construction fails on carModelId
    // before year is checked.
    return CarAddReq(
      name = name,
      carBrandId = carBrandId ?: throw Util.missingProperty("carBrandId", "brand_id", reader),
      carModelId = carModelId ?: throw Util.missingProperty("carModelId", "car_model_id", reader),
      carYear = carYear ?: throw Util.missingProperty("carYear", "year", reader),
      vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
      carNumber = carNumber ?: throw Util.missingProperty("carNumber", "license_plate", reader),
      mileage = mileage ?: throw Util.missingProperty("mileage", "run", reader),
      registrationCertificate = registrationCertificate,
      usedAutoteka = usedAutoteka ?: throw Util.missingProperty("usedAutoteka", "used_autoteka",
          reader),
      validatedCar = validatedCar ?: throw Util.missingProperty("validatedCar", "validated_car",
              reader),
      carGuid = carGuid,
    )
  }

  /**
   * The eleven keys are written in options order; a null name, registration_certificate or
   * car_guid is written as null or dropped according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CarAddReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("brand_id")
    longAdapter.toJson(writer, value.carBrandId)
    writer.name("car_model_id")
    longAdapter.toJson(writer, value.carModelId)
    writer.name("year")
    intAdapter.toJson(writer, value.carYear)
    writer.name("vin")
    stringAdapter.toJson(writer, value.vin)
    writer.name("license_plate")
    stringAdapter.toJson(writer, value.carNumber)
    writer.name("run")
    intAdapter.toJson(writer, value.mileage)
    writer.name("registration_certificate")
    nullableRegistrationCertificateReqAdapter.toJson(writer, value.registrationCertificate)
    writer.name("used_autoteka")
    booleanAdapter.toJson(writer, value.usedAutoteka)
    writer.name("validated_car")
    booleanAdapter.toJson(writer, value.validatedCar)
    writer.name("car_guid")
    nullableStringAdapter.toJson(writer, value.carGuid)
    writer.endObject()
  }
}
