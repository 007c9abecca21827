/*
 * Converts between the JSON object for one catalog car and a CatalogCarResp, in both directions.
 * fromJson reads keys in any order, matches each against the fixed name table, and stores the
 * value in a local slot. It builds the result only after the whole object is read, so a required
 * field that is missing is caught at the end. toJson writes the same keys back in table order,
 * using the same per-type adapters. These adapters are looked up once in the constructor and are
 * reused for every call.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ru.welratec.keyauto.common.server.response.DealershipResp

class CatalogCarRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogCarResp>() {
    /**
     * selectName returns a key's position in this table, so "unique_id" is 0 and "tags" is 25, and
     * the branches in fromJson depend on that order. Reordering or inserting a name means
     * renumbering every branch. Several JSON keys differ from the property names: "run" fills
     * mileage, "gearbox" fills transmission, "color" fills colorHex and "dealer" fills dealership.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unique_id",
        "brand", "car_model", "year", "run", "engine_volume", "engine_power",
        "engine_type", "drive", "drive_short_name", "gearbox", "gearbox_short_name",
        "price", "discount_price", "images", "body_type", "vin", "color", "color_name",
        "owners_number", "complectation_name", "extras", "is_new", "online_purchase",
        "dealer", "tags")

    /**
     * The adapters are resolved from the Moshi instance once, when this object is built. Fields of
     * the same type share one adapter; for example, stringAdapter serves eleven required text
     * fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "brand")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "year")

    /**
     * The boxed Integer type lets this adapter yield null, so mileage can be absent or null
     * without an error, unlike year and enginePower.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "mileage")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "engineVolume")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "discountPrice")

    /**
     * One list adapter is shared by images, extras and tags, and each of them stays null when its
     * key is absent or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "images")

    /**
     * This adapter uses the same String class as stringAdapter, but its nullable type lets
     * ownersNumber and complectationName come through as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "ownersNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isNew")

    /**
     * The dealer value is a nested object, and this adapter reads and writes it whole. It is
     * required: a null or missing "dealer" fails the parse.
     */
    private val dealershipRespAdapter: JsonAdapter<DealershipResp> =
        moshi.adapter(DealershipResp::class.java, emptySet(), "dealership")

    override fun toString(): String = "GeneratedJsonAdapter(CatalogCarResp)"

    /**
     * Reads one JSON object into a CatalogCarResp. The reader must be positioned at the start of
     * an object.
     */
    override fun fromJson(reader: JsonReader): CatalogCarResp {
        // Each local starts as null, meaning "not seen yet". For required fields, a null left
        // after the loop means the key never appeared.
        var id: Long? = null
        var brand: String? = null
        var model: String? = null
        var year: Int? = null
        var mileage: Int? = null
        var engineVolume: Double? = null
        var enginePower: Int? = null
        var engineType: String? = null
        var drive: String? = null
        var driveShortName: String? = null
        var transmission: String? = null
        var transmissionShort: String? = null
        var price: Double? = null
        var discountPrice: Double? = null
        var images: List<String>? = null
        var bodyType: String? = null
        var vin: String? = null
        var colorHex: String? = null
        var colorName: String? = null
        var ownersNumber: String? = null
        var complectationName: String? = null
        var extras: List<String>? = null
        var isNew: Boolean? = null
        var isOnlinePurchase: Boolean? = null
        var dealership: DealershipResp? = null
        var tags: List<String>? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its slot.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For required fields, a JSON null fails at once through unexpectedNull, which
                // names both the property and the JSON key, for example "id" and "unique_id".
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                    "unique_id", reader)
                1 -> brand = stringAdapter.fromJson(reader) ?: throw unexpectedNull("brand",
                    "brand", reader)
                2 -> model = stringAdapter.fromJson(reader) ?: throw unexpectedNull("model",
                    "car_model", reader)
                3 -> year = intAdapter.fromJson(reader) ?: throw unexpectedNull("year",
                    "year", reader)
                // For optional fields there is no check, so an explicit null and an absent key
                // both end up as null.
                4 -> mileage = nullableIntAdapter.fromJson(reader)
                5 -> engineVolume = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("engineVolume",
                    "engine_volume", reader)
                6 -> enginePower = intAdapter.fromJson(reader) ?: throw unexpectedNull("enginePower",
                    "engine_power", reader)
                7 -> engineType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("engineType",
                    "engine_type", reader)
                8 -> drive = stringAdapter.fromJson(reader) ?: throw unexpectedNull("drive",
                    "drive", reader)
                9 -> driveShortName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("driveShortName",
                    "drive_short_name", reader)
                10 -> transmission = stringAdapter.fromJson(reader) ?: throw unexpectedNull("transmission",
                    "gearbox", reader)
                11 -> transmissionShort = stringAdapter.fromJson(reader) ?: throw unexpectedNull("transmissionShort",
                    "gearbox_short_name", reader)
                12 -> price = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("price",
                    "price", reader)
                13 -> discountPrice = nullableDoubleAdapter.fromJson(reader)
                14 -> images = nullableListOfStringAdapter.fromJson(reader)
                15 -> bodyType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bodyType",
                    "body_type", reader)
                16 -> vin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vin",
                    "vin", reader)
                17 -> colorHex = stringAdapter.fromJson(reader) ?: throw unexpectedNull("colorHex",
                    "color", reader)
                18 -> colorName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("colorName",
                    "color_name", reader)
                19 -> ownersNumber = nullableStringAdapter.fromJson(reader)
                20 -> complectationName = nullableStringAdapter.fromJson(reader)
                21 -> extras = nullableListOfStringAdapter.fromJson(reader)
                22 -> isNew = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isNew",
                    "is_new", reader)
                23 -> isOnlinePurchase = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isOnlinePurchase",
                    "online_purchase", reader)
                24 -> dealership = dealershipRespAdapter.fromJson(reader) ?: throw unexpectedNull("dealership",
                    "dealer", reader)
                25 -> tags = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Any key that is not in options (index -1) is dropped along with its whole
                    // value, including nested objects or arrays. For example, an extra
                    // "mileage_km" key is skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the result is built, so the reader is left just past this
        // object for the caller.
        reader.endObject()

        // Each required field that was never seen raises missingProperty here. The optional fields
        // (mileage, discountPrice, images, ownersNumber, complectationName, extras, tags) are
        // passed through as they are.
        return CatalogCarResp(
            id = id ?: throw missingProperty("id", "unique_id", reader),
            brand = brand ?: throw missingProperty("brand", "brand", reader),
            model = model ?: throw missingProperty("model", "car_model", reader),
            year = year ?: throw missingProperty("year", "year", reader),
            mileage = mileage,
            engineVolume = engineVolume ?: throw missingProperty("engineVolume",
                "engine_volume", reader),
            enginePower = enginePower ?: throw missingProperty("enginePower",
                "engine_power", reader),
            engineType = engineType ?: throw missingProperty("engineType",
                "engine_type", reader),
            drive = drive ?: throw missingProperty("drive",
                "drive", reader),
            driveShortName = driveShortName ?: throw missingProperty("driveShortName",
                "drive_short_name", reader),
            transmission = transmission ?: throw missingProperty("transmission",
                "gearbox", reader),
            transmissionShort = transmissionShort ?: throw missingProperty("transmissionShort",
                "gearbox_short_name", reader),
            price = price ?: throw missingProperty("price",
                "price", reader),
            discountPrice = discountPrice,
            images = images,
            bodyType = bodyType ?: throw missingProperty("bodyType",
                "body_type", reader),
            vin =  vin ?: throw missingProperty("vin",
                "vin", reader),
            colorHex =  colorHex ?: throw missingProperty("colorHex",
                "color", reader),
            colorName =  colorName ?: throw missingProperty("colorName",
                "color_name", reader),
            ownersNumber = ownersNumber,
            complectationName = complectationName,
            extras = extras,
            isNew = isNew ?: throw missingProperty("isNew",
                "is_new", reader),
            isOnlinePurchase = isOnlinePurchase ?: throw missingProperty("isOnlinePurchase",
                "online_purchase", reader),
            dealership =  dealership ?: throw missingProperty("dealership",
                "dealer", reader),
            tags = tags,
        )
    }

    /**
     * Writes one CatalogCarResp as a JSON object, using the same key names and order as the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value: CatalogCarResp?) {
        // This method does not accept a null car; a caller that needs nulls must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the 26 keys is written on each call. Optional properties are handed to the
        // nullable adapters, so a null value goes to the writer as a JSON null.
        writer.beginObject()
        writer.name("unique_id")
        longAdapter.toJson(writer, value.id)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("car_model")
        stringAdapter.toJson(writer, value.model)
        writer.name("year")
        intAdapter.toJson(writer, value.year)
        writer.name("run")
        // Mileage is written under "run", matching the key that fromJson maps to mileage, so the
        // output can be read back by this adapter.
        nullableIntAdapter.toJson(writer, value.mileage)
        writer.name("engine_volume")
        doubleAdapter.toJson(writer, value.engineVolume)
        writer.name("engine_power")
        intAdapter.toJson(writer, value.enginePower)
        writer.name("engine_type")
        stringAdapter.toJson(writer, value.engineType)
        writer.name("drive")
        stringAdapter.toJson(writer, value.drive)
        writer.name("drive_short_name")
        stringAdapter.toJson(writer, value.driveShortName)
        writer.name("gearbox")
        stringAdapter.toJson(writer, value.transmission)
        writer.name("gearbox_short_name")
        stringAdapter.toJson(writer, value.transmissionShort)
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("discount_price")
        nullableDoubleAdapter.toJson(writer, value.discountPrice)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value.images)
        writer.name("body_type")
        stringAdapter.toJson(writer, value.bodyType)
        writer.name("vin")
        stringAdapter.toJson(writer, value.vin)
        writer.name("color")
        stringAdapter.toJson(writer, value.colorHex)
        writer.name("color_name")
        stringAdapter.toJson(writer, value.colorName)
        writer.name("owners_number")
        nullableStringAdapter.toJson(writer, value.ownersNumber)
        writer.name("complectation_name")
        nullableStringAdapter.toJson(writer, value.complectationName)
        writer.name("extras")
        nullableListOfStringAdapter.toJson(writer, value.extras)
        writer.name("is_new")
        booleanAdapter.toJson(writer, value.isNew)
        writer.name("online_purchase")
        booleanAdapter.toJson(writer, value.isOnlinePurchase)
        writer.name("dealer")
        // The nested dealership object is written in full by its own adapter.
        dealershipRespAdapter.toJson(writer, value.dealership)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
