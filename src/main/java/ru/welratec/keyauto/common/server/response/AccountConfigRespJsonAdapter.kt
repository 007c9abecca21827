/*
 * Reads and writes AccountConfigResp as a JSON object. It matches keys through a prebuilt options
 * table and hands each value to one of two adapters taken from Moshi at construction. Keys may
 * arrive in any order, and a missing key leaves its property null. The object is built only after
 * the closing brace has been consumed. Writing emits the four keys in declaration order.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountConfigRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountConfigResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_deletion_text",
      "car_loan_min_initial_payment", "car_loan_min_period_in_years",
      "car_loan_max_period_in_years")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Both loan period fields go through this Int adapter; a fractional number or one outside the
   * Int range makes reading fail rather than being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minLoanPeriod")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AccountConfigResp").append(')') }

  override fun fromJson(reader: JsonReader): AccountConfigResp {
    var description: String? = null
    var minInitialPayment: String? = null
    var minLoanPeriod: Int? = null
    var maxLoanPeriod: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        // A JSON number here is also accepted and kept in its string form, so no numeric parsing
        // happens.
        1 -> minInitialPayment = nullableStringAdapter.fromJson(reader)
        2 -> minLoanPeriod = nullableIntAdapter.fromJson(reader)
        3 -> maxLoanPeriod = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Fields this table does not list are skipped, name and value, so extra keys do not
          // break reading.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountConfigResp(
        description = description,
        minInitialPayment = minInitialPayment,
        minLoanPeriod = minLoanPeriod,
        maxLoanPeriod = maxLoanPeriod,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountConfigResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_deletion_text")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("car_loan_min_initial_payment")
    nullableStringAdapter.toJson(writer, value_.minInitialPayment)
    writer.name("car_loan_min_period_in_years")
    nullableIntAdapter.toJson(writer, value_.minLoanPeriod)
    writer.name("car_loan_max_period_in_years")
    nullableIntAdapter.toJson(writer, value_.maxLoanPeriod)
    writer.endObject()
  }
}
