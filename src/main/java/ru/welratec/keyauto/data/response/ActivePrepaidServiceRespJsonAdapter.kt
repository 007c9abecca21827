/*
 * Reads and writes ActivePrepaidServiceResp as a JSON object keyed id, number and zn_balance.
 * fromJson stores each known key in a local nullable variable, whatever order the keys arrive in.
 * It builds the object only after the closing brace is consumed, so the required id and number are
 * checked at the end. The options table, the three value adapters and the when branches share one
 * index order, so adding a key means extending all of them together.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActivePrepaidServiceRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivePrepaidServiceResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "zn_balance")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "prepaidServiceOrderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "prepaidServiceOrderNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "prepaidServiceOrderBalance")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ActivePrepaidServiceResp").append(')')
  }

  /**
   * For example, {"number":"A1","id":5} yields id 5, number A1 and a null balance, while leaving
   * out "number" throws the missing-property error instead.
   */
  public override fun fromJson(reader: JsonReader): ActivePrepaidServiceResp {
    var prepaidServiceOrderId: Long? = null
    var prepaidServiceOrderNumber: String? = null
    var prepaidServiceOrderBalance: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            prepaidServiceOrderId =
                longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepaidServiceOrderId",
                "id", reader)
        }
        1 -> {
            prepaidServiceOrderNumber =
                stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepaidServiceOrderNumber",
                "number", reader)
        }
        // An absent key and an explicit null both leave the balance null, so the two cases cannot
        // be told apart afterwards.
        2 -> prepaidServiceOrderBalance = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivePrepaidServiceResp(
        prepaidServiceOrderId = prepaidServiceOrderId ?: throw
            Util.missingProperty("prepaidServiceOrderId", "id", reader),
        prepaidServiceOrderNumber = prepaidServiceOrderNumber ?: throw
            Util.missingProperty("prepaidServiceOrderNumber", "number", reader),
        prepaidServiceOrderBalance = prepaidServiceOrderBalance
    )
  }

  /**
   * The balance goes through the nullable adapter even when it is null; whether the key then
   * appears depends on the writer's null serialization setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ActivePrepaidServiceResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.prepaidServiceOrderId)
    writer.name("number")
    stringAdapter.toJson(writer, value_.prepaidServiceOrderNumber)
    writer.name("zn_balance")
    nullableStringAdapter.toJson(writer, value_.prepaidServiceOrderBalance)
    writer.endObject()
  }
}
