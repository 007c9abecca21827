/*
 * Converts between JSON objects and OrderResp using Moshi. The constructor asks the Moshi instance
 * for one delegate adapter per property type, and both fromJson and toJson send each property
 * through those delegates. fromJson reads keys in any order by matching them against the options
 * table and holds the values in locals. It builds OrderResp only after the whole object is
 * consumed, so required fields are checked at the end. toJson writes every property back under the
 * same JSON keys in a fixed order, so the key table, the when branches and the key names in toJson
 * must stay in step.
 */
package ru.welratec.keyauto.data.response.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.data.response.CarCutResp
import ru.welratec.keyauto.data.response.ConsultantResp
import ru.welratec.keyauto.data.response.OrderUnitResp
import ru.welratec.keyauto.data.response.ServiceUnitResp
import ru.welratec.keyauto.data.response.VisitReasonResp

public class OrderRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderResp>() {
  /**
   * A key's position in this list is the index selectName returns, so it must match the branch
   * numbers in fromJson: "visit_reason" is the fourth entry and lands in branch 3. Inserting or
   * reordering a key without renumbering the branches would store values in the wrong properties.
   * Several keys differ from their property names, such as "run" for mileage and "note" for
   * comment.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "car", "state", "visit_reason", 
      "dealer", "consultant", "run", "note", "visit_date", "visit_time", "completion_time",
      "cancellation_time", "start_time", "number", "service_works_price", "service_works",
      "revocable_campaigns", "recommendations", "advices", "offers", "confirm_recommendations",
      "revocable_campaigns_price", "recommendations_price", "offers_price", "discount",
      "total_price", "service_recommendation", "prepaid_service_order")

  /**
   * Each delegate below is fetched once, when this adapter is built, and reused for every property
   * of its type. The trailing name argument only feeds Moshi's error messages. Adapters requested
   * with javaObjectType serve the nullable Int?, Double? and Boolean? properties.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val carCutRespAdapter: JsonAdapter<CarCutResp> = moshi.adapter(CarCutResp::class.java,
      emptySet(), "car")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "state")

  private val visitReasonRespAdapter: JsonAdapter<VisitReasonResp> =
      moshi.adapter(VisitReasonResp::class.java, emptySet(), "visitReason")

  private val dealershipRespAdapter: JsonAdapter<DealershipResp> =
      moshi.adapter(DealershipResp::class.java, emptySet(), "dealership")

  private val nullableConsultantRespAdapter: JsonAdapter<ConsultantResp?> =
      moshi.adapter(ConsultantResp::class.java, emptySet(), "consultant")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "mileage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  /**
   * Shared by both required string fields, visit_date and visit_time, although only visitDate is
   * given for messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "visitDate")

  /**
   * This one adapter serves all six optional price fields.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "serviceWorkPrice")

  private val nullableServiceUnitRespAdapter: JsonAdapter<ServiceUnitResp?> =
      moshi.adapter(ServiceUnitResp::class.java, emptySet(), "serviceWorks")

  /**
   * Types.newParameterizedType builds the List<OrderUnitResp> type so that elements decode as
   * OrderUnitResp. The four list keys from revocable_campaigns to offers share this adapter.
   */
  private val nullableListOfOrderUnitRespAdapter: JsonAdapter<List<OrderUnitResp>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderUnitResp::class.java),
      emptySet(), "revocableCompanies")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
      Boolean::class.javaObjectType, emptySet(), "needToConfirmRecommendations")

  private val nullablePrepaidServiceOrderRespAdapter: JsonAdapter<PrepaidServiceOrderResp?> =
      moshi.adapter(PrepaidServiceOrderResp::class.java, emptySet(), "prepaidServiceOrder")

  /**
   * Returns a fixed label. The capacity 31 equals the text length: 21 characters for the prefix, 9
   * for OrderResp and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OrderResp").append(')') }

  public override fun fromJson(reader: JsonReader): OrderResp {
    // Every slot starts as null so that, after the loop, fromJson can tell which required keys
    // never appeared. For optional fields, an absent key and an explicit JSON null end up the
    // same.
    var id: Long? = null
    var car: CarCutResp? = null
    var state: Int? = null
    var visitReason: VisitReasonResp? = null
    var dealership: DealershipResp? = null
    var consultant: ConsultantResp? = null
    var mileage: Int? = null
    var comment: String? = null
    var visitDate: String? = null
    var visitTime: String? = null
    var completionDateTime: String? = null
    var cancellationDateTime: String? = null
    var startTime: String? = null
    var number: String? = null
    var serviceWorkPrice: Double? = null
    var serviceWorks: ServiceUnitResp? = null
    var revocableCompanies: List<OrderUnitResp>? = null
    var recommendations: List<OrderUnitResp>? = null
    var advices: List<OrderUnitResp>? = null
    var personalOffers: List<OrderUnitResp>? = null
    var needToConfirmRecommendations: Boolean? = null
    var revocableCompaniesPrice: Double? = null
    var recommendationsPrice: Double? = null
    var personalOffersPrice: Double? = null
    var discountPrice: Double? = null
    var totalPrice: Double? = null
    var serviceRecommendation: String? = null
    var prepaidServiceOrder: PrepaidServiceOrderResp? = null
    reader.beginObject()
    // Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required properties, a JSON null that the delegate returns as null fails at once
        // with an error naming both the property and the JSON key. For example, "id": null stops
        // parsing here rather than after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> car = carCutRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("car", "car",
            reader)
        2 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        3 -> visitReason = visitReasonRespAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("visitReason", "visit_reason", reader)
        4 -> dealership = dealershipRespAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dealership", "dealer", reader)
        // Optional properties take whatever the nullable delegate returns, including null, without
        // throwing.
        5 -> consultant = nullableConsultantRespAdapter.fromJson(reader)
        6 -> mileage = nullableIntAdapter.fromJson(reader)
        7 -> comment = nullableStringAdapter.fromJson(reader)
        8 -> visitDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitDate",
            "visit_date", reader)
        9 -> visitTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitTime",
            "visit_time", reader)
        10 -> completionDateTime = nullableStringAdapter.fromJson(reader)
        11 -> cancellationDateTime = nullableStringAdapter.fromJson(reader)
        12 -> startTime = nullableStringAdapter.fromJson(reader)
        13 -> number = nullableStringAdapter.fromJson(reader)
        14 -> serviceWorkPrice = nullableDoubleAdapter.fromJson(reader)
        15 -> serviceWorks = nullableServiceUnitRespAdapter.fromJson(reader)
        16 -> revocableCompanies = nullableListOfOrderUnitRespAdapter.fromJson(reader)
        17 -> recommendations = nullableListOfOrderUnitRespAdapter.fromJson(reader)
        18 -> advices = nullableListOfOrderUnitRespAdapter.fromJson(reader)
        19 -> personalOffers = nullableListOfOrderUnitRespAdapter.fromJson(reader)
        20 -> needToConfirmRecommendations = nullableBooleanAdapter.fromJson(reader)
        21 -> revocableCompaniesPrice = nullableDoubleAdapter.fromJson(reader)
        22 -> recommendationsPrice = nullableDoubleAdapter.fromJson(reader)
        23 -> personalOffersPrice = nullableDoubleAdapter.fromJson(reader)
        24 -> discountPrice = nullableDoubleAdapter.fromJson(reader)
        25 -> totalPrice = nullableDoubleAdapter.fromJson(reader)
        26 -> serviceRecommendation = nullableStringAdapter.fromJson(reader)
        27 -> prepaidServiceOrder = nullablePrepaidServiceOrderRespAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name, nested objects included, leaves the reader at
          // the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Construction waits until this point so that a required key
    // appearing late in the object still counts.
    reader.endObject()
    // Required keys absent from the object fail here with missingProperty. Checks run in the order
    // the arguments are written, so for an object holding only "id" the first missing key reported
    // is car.
    return OrderResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        car = car ?: throw Util.missingProperty("car", "car", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        visitReason = visitReason ?: throw Util.missingProperty("visitReason", "visit_reason",
            reader),
        dealership = dealership ?: throw Util.missingProperty("dealership", "dealer", reader),
        consultant = consultant,
        mileage = mileage,
        comment = comment,
        visitDate = visitDate ?: throw Util.missingProperty("visitDate", "visit_date", reader),
        visitTime = visitTime ?: throw Util.missingProperty("visitTime", "visit_time", reader),
        completionDateTime = completionDateTime,
        cancellationDateTime = cancellationDateTime,
        startTime = startTime,
        number = number,
        serviceWorkPrice = serviceWorkPrice,
        serviceWorks = serviceWorks,
        revocableCompanies = revocableCompanies,
        recommendations = recommendations,
        advices = advices,
        personalOffers = personalOffers,
        needToConfirmRecommendations = needToConfirmRecommendations,
        revocableCompaniesPrice = revocableCompaniesPrice,
        recommendationsPrice = recommendationsPrice,
        personalOffersPrice = personalOffersPrice,
        discountPrice = discountPrice,
        totalPrice = totalPrice,
        serviceRecommendation = serviceRecommendation,
        prepaidServiceOrder = prepaidServiceOrder
    )
  }

  /**
   * Mirrors fromJson: each property is written under the same key that fromJson reads, so the
   * output can be parsed back by this adapter. Null optional properties are still handed to their
   * delegates. Whether the name and the null then appear in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: OrderResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("car")
    carCutRespAdapter.toJson(writer, value_.car)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("visit_reason")
    visitReasonRespAdapter.toJson(writer, value_.visitReason)
    writer.name("dealer")
    dealershipRespAdapter.toJson(writer, value_.dealership)
    writer.name("consultant")
    nullableConsultantRespAdapter.toJson(writer, value_.consultant)
    // Property names and keys differ here and for note, dealer and offers. Renaming a key
    // therefore means editing both this call and the options table.
    writer.name("run")
    nullableIntAdapter.toJson(writer, value_.mileage)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("visit_date")
    stringAdapter.toJson(writer, value_.visitDate)
    writer.name("visit_time")
    stringAdapter.toJson(writer, value_.visitTime)
    writer.name("completion_time")
    nullableStringAdapter.toJson(writer, value_.completionDateTime)
    writer.name("cancellation_time")
    nullableStringAdapter.toJson(writer, value_.cancellationDateTime)
    writer.name("start_time")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("service_works_price")
    nullableDoubleAdapter.toJson(writer, value_.serviceWorkPrice)
    writer.name("service_works")
    nullableServiceUnitRespAdapter.toJson(writer, value_.serviceWorks)
    writer.name("revocable_campaigns")
    nullableListOfOrderUnitRespAdapter.toJson(writer, value_.revocableCompanies)
    writer.name("recommendations")
    nullableListOfOrderUnitRespAdapter.toJson(writer, value_.recommendations)
    writer.name("advices")
    nullableListOfOrderUnitRespAdapter.toJson(writer, value_.advices)
    writer.name("offers")
    nullableListOfOrderUnitRespAdapter.toJson(writer, value_.personalOffers)
    writer.name("confirm_recommendations")
    nullableBooleanAdapter.toJson(writer, value_.needToConfirmRecommendations)
    writer.name("revocable_campaigns_price")
    nullableDoubleAdapter.toJson(writer, value_.revocableCompaniesPrice)
    writer.name("recommendations_price")
    nullableDoubleAdapter.toJson(writer, value_.recommendationsPrice)
    writer.name("offers_price")
    nullableDoubleAdapter.toJson(writer, value_.personalOffersPrice)
    writer.name("discount")
    nullableDoubleAdapter.toJson(writer, value_.discountPrice)
    writer.name("total_price")
    nullableDoubleAdapter.toJson(writer, value_.totalPrice)
    writer.name("service_recommendation")
    nullableStringAdapter.toJson(writer, value_.serviceRecommendation)
    writer.name("prepaid_service_order")
    nullablePrepaidServiceOrderRespAdapter.toJson(writer, value_.prepaidServiceOrder)
    writer.endObject()
  }
}
