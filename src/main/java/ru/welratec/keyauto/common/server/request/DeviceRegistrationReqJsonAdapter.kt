/*
 * Converts DeviceRegistrationReq to and from a JSON object with the keys registration_id,
 * device_id, active and type. fromJson reads keys in any order and skips unknown ones. It records
 * in mask0 whether active and type appeared, then calls the primary constructor if both did and
 * the Kotlin default-argument constructor otherwise. toJson writes all four keys in a fixed order.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceRegistrationReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceRegistrationReq>() {
  /**
   * selectName returns the position in this list, so 0 to 3 match the when branches below, and -1
   * means an unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registration_id", "device_id",
      "active", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "registrationId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  @Volatile
  private var constructorRef: Constructor<DeviceRegistrationReq>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeviceRegistrationReq").append(')') }

  override fun fromJson(reader: JsonReader): DeviceRegistrationReq {
    var registrationId: String? = null
    var deviceId: String? = null
    var active: Boolean = false
    var type: String? = null
    // All bits start set. Bit 2 is cleared when active is read and bit 3 when type is read; the
    // two ids never touch the mask, so they stay required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          registrationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("registrationId", "registration_id", reader)
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceId", "device_id", reader)
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("active", "active", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with active and type both present, -1 and 0xfffffffb and 0xfffffff7 gives
    // 0xfffffff3, so the plain constructor is used. type cannot be null here because its branch
    // rejects JSON null.
    if (mask0 == 0xfffffff3.toInt()) {
      return DeviceRegistrationReq(
          registrationId ?: throw Util.missingProperty("registrationId", "registration_id", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          active,
          type!!
      )
    } else {
      // The constructor found by reflection is cached in the volatile field, so later calls skip
      // the lookup.
      val localConstructor = constructorRef ?:
          DeviceRegistrationReq::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  constructorRef = it }
      // Each bit still set in mask0 makes the default-argument constructor use that parameter's
      // declared default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          registrationId ?: throw Util.missingProperty("registrationId", "registration_id", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
          active,
          type,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() allows
   * it.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceRegistrationReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registration_id")
    stringAdapter.toJson(writer, value_.registrationId)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
