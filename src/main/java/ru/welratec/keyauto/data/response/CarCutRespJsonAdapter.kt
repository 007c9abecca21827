/*
 * Converts CarCutResp to and from JSON through a JsonReader and a JsonWriter, using child adapters
 * fetched once from the Moshi instance at construction and shared by both directions. fromJson
 * matches each key by index against a fixed options table and buffers the values in local
 * variables. It builds the object only after the whole JSON object is consumed, and fails if id or
 * name is absent or null. toJson writes all thirteen keys in a fixed order and hands each value,
 * null or not, to its adapter.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CarCutRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarCutResp>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson, so inserting or
   * reordering a name shifts every later branch. For example, in_work is index 3 and fills order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "brand", "in_work", "advices_count", "offers_count",
      "revocable_campaigns_count", "days_maintenance", "available_for_payment",
      "active_prepaid_service", "validated", "vin", "license_plate")

  /**
   * The trailing string on each lookup only labels the property in Moshi's error messages. It does
   * not choose which JSON key is read.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableCarBrandRespAdapter: JsonAdapter<CarBrandResp?> =
      moshi.adapter(CarBrandResp::class.java, emptySet(), "brand")

  private val nullableOrderCutRespAdapter: JsonAdapter<OrderCutResp?> =
      moshi.adapter(OrderCutResp::class.java, emptySet(), "order")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type so the adapter can yield null. One
   * instance serves all four count fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "advicesCount")

  /**
   * The element type goes through Types.newParameterizedType so Moshi resolves an adapter for
   * List<OrderForPaymentResp> and not for a raw List.
   */
  private val nullableListOfOrderForPaymentRespAdapter:
      JsonAdapter<List<OrderForPaymentResp>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderForPaymentResp::class.java),
      emptySet(), "servicesForPayment")

  private val nullableListOfActivePrepaidServiceRespAdapter:
      JsonAdapter<List<ActivePrepaidServiceResp>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ActivePrepaidServiceResp::class.java), emptySet(), "activePrepaidService")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "validated")

  /**
   * Shared by vin and license_plate, unlike stringAdapter, which rejects null and is used only for
   * name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vin")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CarCutResp").append(')')
    }

  override fun fromJson(reader: JsonReader): CarCutResp {
    // Every local starts as null so that, after the loop, a required key that never appeared can
    // be detected.
    var id: Long? = null
    var name: String? = null
    var brand: CarBrandResp? = null
    var order: OrderCutResp? = null
    var advicesCount: Int? = null
    var offersCount: Int? = null
    var revocableCampaignsCount: Int? = null
    var daysMaintenance: Int? = null
    var servicesForPayment: List<OrderForPaymentResp>? = null
    var activePrepaidService: List<ActivePrepaidServiceResp>? = null
    var validated: Boolean? = null
    var vin: String? = null
    var regNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here at once through unexpectedNull, whereas a key
        // that never appears fails later through missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Optional fields accept JSON null without error and keep it as null.
        2 -> brand = nullableCarBrandRespAdapter.fromJson(reader)
        3 -> order = nullableOrderCutRespAdapter.fromJson(reader)
        4 -> advicesCount = nullableIntAdapter.fromJson(reader)
        5 -> offersCount = nullableIntAdapter.fromJson(reader)
        6 -> revocableCampaignsCount = nullableIntAdapter.fromJson(reader)
        7 -> daysMaintenance = nullableIntAdapter.fromJson(reader)
        8 -> servicesForPayment = nullableListOfOrderForPaymentRespAdapter.fromJson(reader)
        9 -> activePrepaidService = nullableListOfActivePrepaidServiceRespAdapter.fromJson(reader)
        10 -> validated = nullableBooleanAdapter.fromJson(reader)
        11 -> vin = nullableStringAdapter.fromJson(reader)
        12 -> regNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, otherwise the reader would not be positioned at the
          // next name.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left after this object before
    // construction starts.
    reader.endObject()
    // Here the local names are mapped to differently named properties, for example offersCount to
    // personalOffersCount and revocableCampaignsCount to revocableCompaniesCount.
    return CarCutResp(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brand = brand,
        order = order,
        advicesCount = advicesCount,
        personalOffersCount = offersCount,
        revocableCompaniesCount = revocableCampaignsCount,
        daysMaintenance = daysMaintenance,
        servicesForPayment = servicesForPayment,
        activePrepaidService = activePrepaidService,
        validated = validated,
        vin = vin,
        regNumber = regNumber
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarCutResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under the same names that options matches, including in_work and
    // license_plate, so reading this output with fromJson maps each value back to the same
    // property.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    // A null optional field still gets its name written. Whether a null then appears in the output
    // depends on the writer's serializeNulls setting.
    nullableCarBrandRespAdapter.toJson(writer, value_.brand)
    writer.name("in_work")
    nullableOrderCutRespAdapter.toJson(writer, value_.order)
    writer.name("advices_count")
    nullableIntAdapter.toJson(writer, value_.advicesCount)
    writer.name("offers_count")
    nullableIntAdapter.toJson(writer, value_.personalOffersCount)
    writer.name("revocable_campaigns_count")
    nullableIntAdapter.toJson(writer, value_.revocableCompaniesCount)
    writer.name("days_maintenance")
    nullableIntAdapter.toJson(writer, value_.daysMaintenance)
    writer.name("available_for_payment")
    nullableListOfOrderForPaymentRespAdapter.toJson(writer, value_.servicesForPayment)
    writer.name("active_prepaid_service")
    nullableListOfActivePrepaidServiceRespAdapter.toJson(writer, value_.activePrepaidService)
    writer.name("validated")
    nullableBooleanAdapter.toJson(writer, value_.validated)
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    writer.name("license_plate")
    nullableStringAdapter.toJson(writer, value_.regNumber)
    writer.endObject()
  }
}
