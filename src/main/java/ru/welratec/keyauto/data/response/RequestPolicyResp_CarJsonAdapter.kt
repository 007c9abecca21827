/*
 * Converts the car nested in a policy request to and from JSON with the keys id, name and brand.
 * All three are required. A JSON null throws while the loop is reading, and an absent key throws
 * after the object closes. The brand goes through its own adapter, which applies the same
 * strictness one level down.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestPolicyResp_CarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestPolicyResp.Car>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "brand")

  /**
   * Long::class.java is the primitive long type, unlike the boxed type the policy adapter uses for
   * its nullable id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val brandAdapter: JsonAdapter<RequestPolicyResp.Car.Brand> =
      moshi.adapter(RequestPolicyResp.Car.Brand::class.java, emptySet(), "brand")

  /**
   * 43 is the result's length: 21 for the prefix, 21 for RequestPolicyResp.Car and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RequestPolicyResp.Car").append(')') }

  override fun fromJson(reader: JsonReader): RequestPolicyResp.Car {
    reader.beginObject()
    // A null marks a key not yet seen; a null never reaches the constructor.
    var id: Long? = null
    var name: String? = null
    var brand: RequestPolicyResp.Car.Brand? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value of an unrecognised key, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequestPolicyResp.Car(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestPolicyResp.Car?) {
    // Null input is rejected; wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    brandAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
