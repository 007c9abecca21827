/*
 * Reads and writes CatalogQueryResp as a flat JSON object with sixteen optional keys. fromJson
 * matches each name against a fixed options table and sends the value to one of two shared
 * adapters: a nullable string-list adapter or a nullable boxed-Int adapter. Unknown names are
 * skipped, and absent keys stay null, so this adapter never reports a missing property. toJson
 * emits the same keys in the same order.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CatalogQueryRespJsonAdapter(moshi: Moshi) :
    JsonAdapter<CatalogQueryResp>() {
  /**
   * The position of each key here is the index that selectName returns and that the when branches
   * in fromJson depend on, so reordering or inserting a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("catalog", "body_type",
      "price_from", "price_to", "run_from", "run_to", "engine_volume_from", "engine_volume_to",
      "engine_power_from", "engine_power_to", "drive", "gearbox", "tag", "color", "year",
      "engine_type")

  /**
   * One adapter instance serves all ten list properties; the "carBrands" argument is only the
   * field name Moshi uses when reporting errors.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "carBrands")

  /**
   * javaObjectType requests the boxed Integer, so a JSON null is read as a Kotlin null instead of
   * failing as it would for a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priceLower")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CatalogQueryResp").append(')') }

  public override fun fromJson(reader: JsonReader): CatalogQueryResp {
    // Each local starts as null and keeps that value if its key never appears, which is why the
    // constructor call below needs no missing-property checks.
    var carBrands: List<String>? = null
    var bodyType: List<String>? = null
    var priceLower: Int? = null
    var priceUpper: Int? = null
    var mileageLower: Int? = null
    var mileageUpper: Int? = null
    var engineVolumeFrom: Int? = null
    var engineVolumeTo: Int? = null
    var enginePowerFrom: Int? = null
    var enginePowerTo: Int? = null
    var drive: List<String>? = null
    var transmission: List<String>? = null
    var tags: List<String>? = null
    var colors: List<String>? = null
    var years: List<String>? = null
    var engineTypes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching option, or -1. For example,
      // {"price_from":100,"color":["red"],"foo":1} gives 2, then 13, then -1: priceLower becomes
      // 100, colors becomes ["red"], and "foo" is dropped.
      when (reader.selectName(options)) {
        // A repeated key simply overwrites the earlier value, and an explicit JSON null sets the
        // field back to null.
        0 -> carBrands = nullableListOfStringAdapter.fromJson(reader)
        1 -> bodyType = nullableListOfStringAdapter.fromJson(reader)
        2 -> priceLower = nullableIntAdapter.fromJson(reader)
        3 -> priceUpper = nullableIntAdapter.fromJson(reader)
        4 -> mileageLower = nullableIntAdapter.fromJson(reader)
        5 -> mileageUpper = nullableIntAdapter.fromJson(reader)
        6 -> engineVolumeFrom = nullableIntAdapter.fromJson(reader)
        7 -> engineVolumeTo = nullableIntAdapter.fromJson(reader)
        8 -> enginePowerFrom = nullableIntAdapter.fromJson(reader)
        9 -> enginePowerTo = nullableIntAdapter.fromJson(reader)
        10 -> drive = nullableListOfStringAdapter.fromJson(reader)
        11 -> transmission = nullableListOfStringAdapter.fromJson(reader)
        12 -> tags = nullableListOfStringAdapter.fromJson(reader)
        13 -> colors = nullableListOfStringAdapter.fromJson(reader)
        14 -> years = nullableListOfStringAdapter.fromJson(reader)
        15 -> engineTypes = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CatalogQueryResp(
        carBrands = carBrands,
        bodyType = bodyType,
        priceLower = priceLower,
        priceUpper = priceUpper,
        mileageLower = mileageLower,
        mileageUpper = mileageUpper,
        engineVolumeFrom = engineVolumeFrom,
        engineVolumeTo = engineVolumeTo,
        enginePowerFrom = enginePowerFrom,
        enginePowerTo = enginePowerTo,
        drive = drive,
        transmission = transmission,
        tags = tags,
        colors = colors,
        years = years,
        engineTypes = engineTypes
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatalogQueryResp?) {
    // This adapter does not accept a null object itself; only the individual properties may be
    // null.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Every key is written with its value, including null values. Whether those nulls appear in
    // the output depends on the writer's serializeNulls setting, which by default drops them.
    writer.beginObject()
    writer.name("catalog")
    nullableListOfStringAdapter.toJson(writer, value_.carBrands)
    writer.name("body_type")
    nullableListOfStringAdapter.toJson(writer, value_.bodyType)
    writer.name("price_from")
    nullableIntAdapter.toJson(writer, value_.priceLower)
    writer.name("price_to")
    nullableIntAdapter.toJson(writer, value_.priceUpper)
    writer.name("run_from")
    nullableIntAdapter.toJson(writer, value_.mileageLower)
    writer.name("run_to")
    nullableIntAdapter.toJson(writer, value_.mileageUpper)
    writer.name("engine_volume_from")
    nullableIntAdapter.toJson(writer, value_.engineVolumeFrom)
    writer.name("engine_volume_to")
    nullableIntAdapter.toJson(writer, value_.engineVolumeTo)
    writer.name("engine_power_from")
    nullableIntAdapter.toJson(writer, value_.enginePowerFrom)
    writer.name("engine_power_to")
    nullableIntAdapter.toJson(writer, value_.enginePowerTo)
    writer.name("drive")
    nullableListOfStringAdapter.toJson(writer, value_.drive)
    writer.name("gearbox")
    nullableListOfStringAdapter.toJson(writer, value_.transmission)
    writer.name("tag")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("color")
    nullableListOfStringAdapter.toJson(writer, value_.colors)
    writer.name("year")
    nullableListOfStringAdapter.toJson(writer, value_.years)
    writer.name("engine_type")
    nullableListOfStringAdapter.toJson(writer, value_.engineTypes)
    // Closing the object keeps the writer's nesting balanced for whatever encloses this value.
    writer.endObject()
  }
}
