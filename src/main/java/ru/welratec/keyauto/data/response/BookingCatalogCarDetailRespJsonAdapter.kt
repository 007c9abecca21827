/*
 * Converts between JSON objects with snake_case keys and BookingCatalogCarDetailResp values
 * through Moshi. The constructor gets one delegate adapter per value type from the given Moshi,
 * and the two directions share them. fromJson matches each key by its position in a fixed options
 * table, stores the value in a nullable local and builds the object only once the whole JSON
 * object has been read. A JSON null or a missing key raises an error that names both the Kotlin
 * property and the JSON key. toJson writes the same sixteen keys in table order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.welratec.keyauto.common.server.response.DealershipResp

class BookingCatalogCarDetailRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingCatalogCarDetailResp>() {
  /**
   * selectName returns a name's index in this table, so the when branches in fromJson rely on this
   * order. For example, "price" is index 14 and "dealer" is index 15, and inserting a key here
   * shifts every later branch number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unique_id", "main_image_url", "brand", "car_model",
      "registry_year", "gearbox", "gearbox_name", "gearbox_short_name", "engine_type", "run",
      "drive", "drive_name", "drive_short_name", "vin", "price", "dealer")
  
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")
  
  /**
   * This one adapter serves all eleven String properties, not only mainImage.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mainImage")
  
  /**
   * Shared by registryYear and run, which are the only Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "registryYear")
  
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "price")
  
  private val dealershipRespAdapter: JsonAdapter<DealershipResp> =
      moshi.adapter(DealershipResp::class.java, emptySet(), "dealer")
  
  /**
   * The capacity of 49 only sizes the builder's initial buffer and does not limit the label.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BookingCatalogCarDetailResp").append(')') 
  }
  
  override fun fromJson(reader: JsonReader): BookingCatalogCarDetailResp {
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared. A repeated key overwrites the earlier value.
    var id: Long? = null
    var mainImage: String? = null
    var brand: String? = null
    var model: String? = null
    var registryYear: Int? = null
    var gearbox: String? = null
    var gearboxName: String? = null
    var gearboxShortName: String? = null
    var engineType: String? = null
    var run: Int? = null
    var drive: String? = null
    var driveName: String? = null
    var driveShortName: String? = null
    var vin: String? = null
    var price: Double? = null
    var dealer: DealershipResp? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A matched name is consumed and its index is returned. An unknown name gives -1 and is left
      // unread, which is why the -1 branch must skip it first.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here at once, before the missing-key
        // checks after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "unique_id",
            reader)
        1 -> mainImage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mainImage", "main_image_url", reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        3 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
            "car_model", reader)
        4 -> registryYear = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("registryYear", "registry_year", reader)
        5 -> gearbox = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gearbox",
            "gearbox", reader)
        6 -> gearboxName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gearboxName", "gearbox_name", reader)
        7 -> gearboxShortName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gearboxShortName", "gearbox_short_name", reader)
        8 -> engineType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("engineType", "engine_type", reader)
        9 -> run = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("run", "run", reader)
        10 -> drive = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drive", "drive",
            reader)
        11 -> driveName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("driveName", "drive_name", reader)
        12 -> driveShortName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("driveShortName", "drive_short_name", reader)
        13 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin",
            reader)
        14 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        15 -> dealer = dealershipRespAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dealer", "dealer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value, including any nested array or object, leaves the reader at the
          // next name, so unknown keys are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    // Closing the object before the presence checks means the reader has consumed the whole object
    // even when a required key later proves absent.
    reader.endObject()
    // The presence checks run in constructor order, so only the first absent property is reported.
    // For example, an object holding only "unique_id" fails on mainImage even if other keys are
    // also missing.
    return BookingCatalogCarDetailResp(
        id = id ?: throw Util.missingProperty("id", "unique_id", reader),
        mainImage = mainImage ?: throw Util.missingProperty("mainImage", "main_image_url", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        model = model ?: throw Util.missingProperty("model", "car_model", reader),
        registryYear = registryYear ?: throw Util.missingProperty("registryYear", "registry_year",
            reader),
        gearbox = gearbox ?: throw Util.missingProperty("gearbox", "gearbox", reader),
        gearboxName = gearboxName ?: throw Util.missingProperty("gearboxName", "gearbox_name",
            reader),
        gearboxShortName = gearboxShortName ?: throw Util.missingProperty("gearboxShortName",
            "gearbox_short_name", reader),
        engineType = engineType ?: throw Util.missingProperty("engineType", "engine_type", reader),
        run = run ?: throw Util.missingProperty("run", "run", reader),
        drive = drive ?: throw Util.missingProperty("drive", "drive", reader),
        driveName = driveName ?: throw Util.missingProperty("driveName", "drive_name", reader),
        driveShortName = driveShortName ?: throw Util.missingProperty("driveShortName",
            "drive_short_name", reader),
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        dealer = dealer ?: throw Util.missingProperty("dealer", "dealer", reader)
    )
  }
  
  override fun toJson(writer: JsonWriter, value_: BookingCatalogCarDetailResp?) {
    if (value_ == null) {
      // A null top-level value is rejected here and no JSON is written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, so a round trip through fromJson
    // matches each key to its original branch.
    writer.beginObject()
    writer.name("unique_id")
    longAdapter.toJson(writer, value_.id)
    writer.name("main_image_url")
    stringAdapter.toJson(writer, value_.mainImage)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("car_model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("registry_year")
    intAdapter.toJson(writer, value_.registryYear)
    writer.name("gearbox")
    stringAdapter.toJson(writer, value_.gearbox)
    writer.name("gearbox_name")
    stringAdapter.toJson(writer, value_.gearboxName)
    writer.name("gearbox_short_name")
    stringAdapter.toJson(writer, value_.gearboxShortName)
    writer.name("engine_type")
    stringAdapter.toJson(writer, value_.engineType)
    writer.name("run")
    intAdapter.toJson(writer, value_.run)
    writer.name("drive")
    stringAdapter.toJson(writer, value_.drive)
    writer.name("drive_name")
    stringAdapter.toJson(writer, value_.driveName)
    writer.name("drive_short_name")
    stringAdapter.toJson(writer, value_.driveShortName)
    writer.name("vin")
    stringAdapter.toJson(writer, value_.vin)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("dealer")
    // The dealer property is written as a nested value through the shared DealershipResp adapter.
    dealershipRespAdapter.toJson(writer, value_.dealer)
    writer.endObject()
  }
}
