/*
 * Converts a policy request object to and from a JSON object with snake_case keys, handing each
 * field to an adapter taken from the supplied Moshi instance. Reading stores each key's value in a
 * local, then builds the object once the closing brace has been consumed. Writing emits every
 * field in a fixed order. Only state_display is required: an absent key or a null value fails,
 * while every other key may be missing or null and becomes null. The dealer and car values go
 * through their own adapters, so the car's stricter rules apply inside this object.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.welratec.keyauto.common.server.response.DealershipResp

class RequestPolicyRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestPolicyResp>() {
  /**
   * Key order fixes the index that selectName returns and that the when branches match; for
   * example, "state_display" is 3, so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "state",
      "state_display", "insurance_from", "insurance_to", "insurance_company", "insurance_type",
      "insurance_type_display", "dealer", "need_renew", "car")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  /**
   * Shared by uuid and the four other nullable string fields: insurance_from, insurance_to,
   * insurance_company and insurance_type_display.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  /**
   * Also reads and writes insurance_type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "state")

  /**
   * Non-null String type, used only for state_display, which the object requires.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stateDisplay")

  private val nullableDealershipRespAdapter: JsonAdapter<DealershipResp?> =
      moshi.adapter(DealershipResp::class.java, emptySet(), "dealer")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needRenew")

  private val nullableCarAdapter: JsonAdapter<RequestPolicyResp.Car?> =
      moshi.adapter(RequestPolicyResp.Car::class.java, emptySet(), "car")

  /**
   * The capacity equals the result's length: 21 characters for the prefix, 17 for
   * RequestPolicyResp and 1 for the closing parenthesis, giving 39.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RequestPolicyResp").append(')') }

  override fun fromJson(reader: JsonReader): RequestPolicyResp {
    reader.beginObject()
    // Each local starts null so that an absent key can still be detected after the loop; a
    // repeated key simply overwrites the earlier value.
    var id: Long? = null
    var uuid: String? = null
    var state: Int? = null
    var stateDisplay: String? = null
    var insuranceFrom: String? = null
    var insuranceTo: String? = null
    var insuranceCompany: String? = null
    var insuranceType: Int? = null
    var insuranceTypeDisplay: String? = null
    var dealer: DealershipResp? = null
    var needRenew: Boolean? = null
    var car: RequestPolicyResp.Car? = null
    while (reader.hasNext()) {
      // -1 means the key is not in options.
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> uuid = nullableStringAdapter.fromJson(reader)
        2 -> state = nullableIntAdapter.fromJson(reader)
        // A JSON null here fails at once, and the error names both the Kotlin field and the JSON
        // key.
        3 -> stateDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "stateDisplay", "state_display", reader)
        4 -> insuranceFrom = nullableStringAdapter.fromJson(reader)
        5 -> insuranceTo = nullableStringAdapter.fromJson(reader)
        6 -> insuranceCompany = nullableStringAdapter.fromJson(reader)
        7 -> insuranceType = nullableIntAdapter.fromJson(reader)
        8 -> insuranceTypeDisplay = nullableStringAdapter.fromJson(reader)
        9 -> dealer = nullableDealershipRespAdapter.fromJson(reader)
        10 -> needRenew = nullableBooleanAdapter.fromJson(reader)
        11 -> car = nullableCarAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so the reader stays positioned at
          // the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; only after this are the required fields checked.
    reader.endObject()
    // If stateDisplay is still null here, its key never appeared, which raises a missing-property
    // error; all other fields pass through as read, null included.
    return RequestPolicyResp(
        id = id,
        uuid = uuid,
        state = state,
        stateDisplay = stateDisplay ?: throw Util.missingProperty("stateDisplay", "state_display",
            reader),
        insuranceFrom = insuranceFrom,
        insuranceTo = insuranceTo,
        insuranceCompany = insuranceCompany,
        insuranceType = insuranceType,
        insuranceTypeDisplay = insuranceTypeDisplay,
        dealer = dealer,
        needRenew = needRenew,
        car = car
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestPolicyResp?) {
    // A null root object is rejected; a caller that may pass null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twelve keys are written even when their values are null; whether a null is output or
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.name("state_display")
    stringAdapter.toJson(writer, value_.stateDisplay)
    writer.name("insurance_from")
    nullableStringAdapter.toJson(writer, value_.insuranceFrom)
    writer.name("insurance_to")
    nullableStringAdapter.toJson(writer, value_.insuranceTo)
    writer.name("insurance_company")
    nullableStringAdapter.toJson(writer, value_.insuranceCompany)
    writer.name("insurance_type")
    nullableIntAdapter.toJson(writer, value_.insuranceType)
    writer.name("insurance_type_display")
    nullableStringAdapter.toJson(writer, value_.insuranceTypeDisplay)
    writer.name("dealer")
    nullableDealershipRespAdapter.toJson(writer, value_.dealer)
    writer.name("need_renew")
    nullableBooleanAdapter.toJson(writer, value_.needRenew)
    writer.name("car")
    nullableCarAdapter.toJson(writer, value_.car)
    writer.endObject()
  }
}
