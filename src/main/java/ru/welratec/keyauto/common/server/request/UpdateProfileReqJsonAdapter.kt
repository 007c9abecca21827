/*
 * Converts UpdateProfileReq to and from a JSON object with snake_case keys. It reads the keys in
 * any order and writes them in one fixed order. The delegate adapters come from the Moshi instance
 * once, at construction, and are reused on every call. The options table maps each JSON key to a
 * branch of the read loop by its position. All five properties are nullable, so an absent key and
 * an explicit JSON null both end up as null.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateProfileReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateProfileReq>() {
  /**
   * Each name's position here is the index selectName returns, so this order must match the
   * numbered branches in fromJson; for example, "name" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city_id", "email", "birthday", "name",
      "send_service_push")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "cityId")

  /**
   * This one adapter serves email, birthday and name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isServicePushEnabled")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UpdateProfileReq").append(')') }

  override fun fromJson(reader: JsonReader): UpdateProfileReq {
    var cityId: Long? = null
    var email: String? = null
    var birthday: String? = null
    var name: String? = null
    var isServicePushEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in the table gives -1, and its name and value are skipped; a key seen twice
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> cityId = nullableLongAdapter.fromJson(reader)
        1 -> email = nullableStringAdapter.fromJson(reader)
        2 -> birthday = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> isServicePushEnabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateProfileReq(
        cityId = cityId,
        email = email,
        birthday = birthday,
        name = name,
        isServicePushEnabled = isServicePushEnabled,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateProfileReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property is either written as JSON null or dropped together with its name, depending
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("city_id")
    nullableLongAdapter.toJson(writer, value_.cityId)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value_.birthday)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("send_service_push")
    nullableBooleanAdapter.toJson(writer, value_.isServicePushEnabled)
    writer.endObject()
  }
}
