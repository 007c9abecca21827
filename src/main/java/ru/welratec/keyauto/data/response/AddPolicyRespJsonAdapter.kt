/*
 * Maps AddPolicyResp to and from a JSON object with the keys insurance_from, insurance_to, title
 * and insurance_type. fromJson gathers the four values into locals while walking the object and
 * skips unknown keys. Only after endObject does it check that both dates were present. The two
 * dates share one non-null string adapter, while title and insurance_type go through nullable
 * adapters, so null is accepted for those two.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddPolicyRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPolicyResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("insurance_from",
      "insurance_to", "title", "insurance_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stardDate")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "companyTitle")

  /**
   * The boxed Integer type is used so that this adapter can yield null for insurance_type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "insuranceType")

  /**
   * The capacity of 35 is the exact length: 21 for the prefix, 13 for AddPolicyResp and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AddPolicyResp").append(')')
  }

  public override fun fromJson(reader: JsonReader): AddPolicyResp {
    var stardDate: String? = null
    var endDate: String? = null
    var companyTitle: String? = null
    var insuranceType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null insurance_from fails here at once, while an absent one fails only in the
            // missing-property check after the loop.
            stardDate =
                stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stardDate",
                "insurance_from", reader)
        }
        1 -> {
            endDate =
                stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "insurance_to",
                reader)
        }
        2 -> companyTitle = nullableStringAdapter.fromJson(reader)
        3 -> insuranceType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddPolicyResp(
        stardDate = stardDate ?: throw Util.missingProperty("stardDate", "insurance_from", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "insurance_to", reader),
        companyTitle = companyTitle,
        insuranceType = insuranceType
    )
  }

  /**
   * Keys are always written in options order, whatever order they were read in, so reading and
   * then writing an object may reorder its keys.
   */
  public override fun toJson(writer: JsonWriter, value_: AddPolicyResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("insurance_from")
    stringAdapter.toJson(writer, value_.stardDate)
    writer.name("insurance_to")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.companyTitle)
    writer.name("insurance_type")
    nullableIntAdapter.toJson(writer, value_.insuranceType)
    writer.endObject()
  }
}
