/*
 * Reads and writes LoanReq as a JSON object whose three long values are all mandatory, sharing one
 * primitive long adapter. fromJson collects values in any key order and fails if a key arrives
 * with null or is still absent at the end. toJson writes the three keys in a fixed order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoanReqJsonAdapter(moshi: Moshi) : JsonAdapter<LoanReq>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("catalog_car_unique_id", "initial_loan_payment", "loan_period")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "carId")

  /**
   * Capacity 29 is the exact length: 21 for the prefix, 7 for LoanReq and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LoanReq").append(')')
  }

  override fun fromJson(reader: JsonReader): LoanReq {
    // Boxed locals use null to mean not yet seen, which is how missing keys are detected after the
    // loop.
    var carId: Long? = null
    var initialLoanPayment: Long? = null
    var loanPeriod: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the long adapter yields null for a present key, unexpectedNull names both the Kotlin
        // property and the JSON key in the thrown error.
        0 -> carId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId",
            "catalog_car_unique_id", reader)
        1 -> initialLoanPayment = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("initialLoanPayment", "initial_loan_payment", reader)
        2 -> loanPeriod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loanPeriod",
            "loan_period", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"catalog_car_unique_id":5,"loan_period":12} fails here with missingProperty
    // for initialLoanPayment, since that local is still null.
    return LoanReq(
        carId = carId ?: throw Util.missingProperty("carId", "catalog_car_unique_id", reader),
        initialLoanPayment = initialLoanPayment ?:
            throw Util.missingProperty("initialLoanPayment", "initial_loan_payment", reader),
        loanPeriod = loanPeriod ?: throw Util.missingProperty("loanPeriod", "loan_period", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoanReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("catalog_car_unique_id")
    longAdapter.toJson(writer, value_.carId)
    writer.name("initial_loan_payment")
    longAdapter.toJson(writer, value_.initialLoanPayment)
    writer.name("loan_period")
    longAdapter.toJson(writer, value_.loanPeriod)
    writer.endObject()
  }
}
