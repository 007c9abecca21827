/*
 * Converts ProfileResp to and from JSON with Moshi. Each field goes to an adapter for its type,
 * which is taken from the Moshi instance once, at construction. fromJson scans the object into
 * nullable locals and then builds ProfileResp. It throws if id, phone, send_service_push or
 * validated is absent or null, while the other five may be absent. toJson writes all nine keys in
 * a fixed order, the same order used by the options list.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResp>() {

  /**
   * selectName returns the position of the key in this list, 0 to 8, and those positions must
   * match the when branches in fromJson. For example, "city" gives 4, and a key that is not listed
   * gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name", "birthday", "email", "city", "phone", "send_service_push", "validated",
      "deletion_date")

  /**
   * One String adapter serves both required strings, id and phone, and nullableStringAdapter
   * serves the four optional ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val nullableCityRespAdapter: JsonAdapter<CityResp?> =
      moshi.adapter<CityResp?>(CityResp::class.java, emptySet(), "city")

  /**
   * Shared by both send_service_push and validated.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isServicePushEnabled")

  /**
   * The capacity of 33 is the exact result length: "GeneratedJsonAdapter(" is 21 characters,
   * "ProfileResp" is 11 and ")" is 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProfileResp").append(')')
    }

  override fun fromJson(reader: JsonReader): ProfileResp {
    // Each local stays null until its key is read, so the final constructor call can tell that a
    // required key never appeared.
    var id: String? = null
    var name: String? = null
    var birthday: String? = null
    var email: String? = null
    var city: CityResp? = null
    var phone: String? = null
    var isServicePushEnabled: Boolean? = null
    var isValidated: Boolean? = null
    var deletionDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A key that is present but null fails here with unexpectedNull. A key that is absent
        // fails after the loop with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> birthday = nullableStringAdapter.fromJson(reader)
        3 -> email = nullableStringAdapter.fromJson(reader)
        4 -> city = nullableCityRespAdapter.fromJson(reader)
        5 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        6 -> isServicePushEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isServicePushEnabled", "send_service_push", reader)
        7 -> isValidated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidated",
            "validated", reader)
        8 -> deletionDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, so that the reader is positioned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The optional fields pass through unchanged, so an absent key and an explicit null both give
    // null.
    return ProfileResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        birthday = birthday,
        email = email,
        city = city,
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        isServicePushEnabled = isServicePushEnabled ?: throw
            Util.missingProperty("isServicePushEnabled", "send_service_push", reader),
        isValidated = isValidated ?: throw Util.missingProperty("isValidated", "validated",
        reader),
        deletionDate = deletionDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in declaration order, and the nullable adapters receive null values as they are.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value_.birthday)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("city")
    nullableCityRespAdapter.toJson(writer, value_.city)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("send_service_push")
    booleanAdapter.toJson(writer, value_.isServicePushEnabled)
    writer.name("validated")
    booleanAdapter.toJson(writer, value_.isValidated)
    writer.name("deletion_date")
    nullableStringAdapter.toJson(writer, value_.deletionDate)
    writer.endObject()
  }
}
