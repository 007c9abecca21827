/*
 * Converts CarEvaluationReqResp to and from JSON using Moshi's streaming reader and writer. Each
 * scalar type and the nested car and dealer objects go through adapters fetched once from the
 * Moshi instance at construction. Reading gathers each known key into a nullable local and builds
 * the object only after the JSON object is closed. Writing emits all seven keys in a fixed order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.welratec.keyauto.common.server.response.DealershipResp

class CarEvaluationReqRespJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarEvaluationReqResp>() {
  /**
   * Index order must match the selectName branches below: 0 is id and 6 is meeting_datetime.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "state",
      "state_display", "car", "dealer", "meeting_datetime")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
  /**
   * One instance serves uuid, state_display and meeting_datetime.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "uuid")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "state")
  private val carAdapter: JsonAdapter<CarEvaluationReqResp.Car> =
      moshi.adapter(CarEvaluationReqResp.Car::class.java, emptySet(), "car")
  private val dealershipRespAdapter: JsonAdapter<DealershipResp> =
      moshi.adapter(DealershipResp::class.java, emptySet(), "dealer")

  /**
   * Keys may come in any order, and a repeated key overwrites the earlier value. An explicit JSON
   * null throws unexpectedNull at once, while an absent key throws missingProperty only after the
   * whole object is read.
   */
  override fun fromJson(reader: JsonReader): CarEvaluationReqResp {
    var id: Long? = null
    var uuid: String? = null
    var state: Int? = null
    var stateDisplay: String? = null
    var car: CarEvaluationReqResp.Car? = null
    var dealer: DealershipResp? = null
    var meetingDatetime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, such as an extra server field. Its name
      // and value are skipped so parsing carries on.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip name and value
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        2 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        3 -> stateDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateDisplay",
            "state_display", reader)
        4 -> car = carAdapter.fromJson(reader) ?: throw Util.unexpectedNull("car", "car", reader)
        5 -> dealer = dealershipRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dealer",
            "dealer", reader)
        6 -> meetingDatetime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingDatetime",
            "meeting_datetime", reader)
      }
    }
    reader.endObject()
    // Required fields are checked here, after endObject. For example, a payload without car fails
    // with missingProperty citing both the property name and the JSON name.
    return CarEvaluationReqResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        stateDisplay = stateDisplay ?: throw Util.missingProperty("stateDisplay", "state_display", reader),
        car = car ?: throw Util.missingProperty("car", "car", reader),
        dealer = dealer ?: throw Util.missingProperty("dealer", "dealer", reader),
        meetingDatetime = meetingDatetime ?: throw Util.missingProperty("meetingDatetime",
            "meeting_datetime", reader)
    )
  }

  /**
   * Every key is written because no property can be null. Nested car and dealer objects are
   * written by their own adapters.
   */
  override fun toJson(writer: JsonWriter, value_: CarEvaluationReqResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("state_display")
    stringAdapter.toJson(writer, value_.stateDisplay)
    writer.name("car")
    carAdapter.toJson(writer, value_.car)
    writer.name("dealer")
    dealershipRespAdapter.toJson(writer, value_.dealer)
    writer.name("meeting_datetime")
    stringAdapter.toJson(writer, value_.meetingDatetime)
    writer.endObject()
  }

  /**
   * 42 is only the StringBuilder capacity hint. The result reads
   * GeneratedJsonAdapter(CarEvaluationReqResp).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CarEvaluationReqResp").append(')')
  }
}
