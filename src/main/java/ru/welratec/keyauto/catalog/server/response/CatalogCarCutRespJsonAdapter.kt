/*
 * Converts catalog car entries between JSON objects and CatalogCarCutResp instances using Moshi.
 * One delegate adapter per value type is built once from the Moshi instance and shared by both
 * directions. fromJson collects each recognised key into a local nullable variable, then builds
 * the result, throwing if any of the fourteen required fields never arrived, while discount_price,
 * images and tags may be absent or null. toJson writes all seventeen keys back in a fixed order
 * under the same snake_case names used for reading.
 */
package ru.welratec.keyauto.catalog.server.response

class CatalogCarCutRespJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<CatalogCarCutResp>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; "car_model" is index 2 and lands in model, and reordering
     * this list without renumbering the branches would put values into the wrong fields.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("unique_id", "brand", "car_model",
        "year", "run", "engine_volume", "engine_power", "engine_type", "drive", "drive_short_name",
        "gearbox", "gearbox_short_name", "price", "online_purchase", "discount_price", "images", "tags")

    /**
     * The third argument is the property name Moshi uses when reporting errors from this delegate;
     * the Long, String, Int and Double delegates are each reused for several fields, so that name
     * does not always match the field being read.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java,
        kotlin.collections.emptySet(), "id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(),
        "brand")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, kotlin.collections.emptySet(),
        "year")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java,
        kotlin.collections.emptySet(), "engineVolume")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
        kotlin.collections.emptySet(), "isOnlinePurchase")

    /**
     * Double::class.javaObjectType asks for the boxed Double, whose standard Moshi adapter is
     * null-safe, so a JSON null here yields null instead of an error.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
        kotlin.collections.emptySet(), "discountPrice")

    /**
     * The List<String> type is built at runtime because List::class.java loses its type argument;
     * this one delegate serves both images and tags.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java),
        kotlin.collections.emptySet(), "images")

    /**
     * Returns the fixed label "GeneratedJsonAdapter(CatalogCarCutResp)", and the capacity of 39
     * matches that label's length.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("CatalogCarCutResp").append(')')
        }

    /**
     * Every field starts as null so that after the loop a null means "key never seen"; for the
     * required fields that turns into a missingProperty error when the result is built.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): CatalogCarCutResp? {
        var id: Long? = null
        var brand: String? = null
        var model: String? = null
        var year: Int? = null
        var mileage: Int? = null
        var engineVolume: Double? = null
        var enginePower: Int? = null
        var engineType: String? = null
        var drive: String? = null
        var driveShort: String? = null
        var transmission: String? = null
        var transmissionShort: String? = null
        var price: Double? = null
        var isOnlinePurchase: Boolean? = null
        var discountPrice: Double? = null
        var images: List<String>? = null
        var tags: List<String>? = null

        // Expects a JSON object at the current position; each key is consumed as it is matched,
        // and a repeated key simply overwrites the earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            // For required fields a null coming back from the delegate throws unexpectedNull,
            // naming both the Kotlin property and the JSON key, so a null is rejected even though
            // the key was present.
            when (reader.selectName(options)) {
                  0 -> id = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "unique_id", reader)
                  1 -> brand = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("brand", "brand", reader)
                  2 -> model = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("model", "car_model", reader)
                  3 -> year = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("year", "year", reader)
                  4 -> mileage = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("mileage", "run", reader)
                  5 -> engineVolume = doubleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("engineVolume", "engine_volume", reader)
                  6 -> enginePower = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("enginePower", "engine_power", reader)
                  7 -> engineType = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("engineType", "engine_type", reader)
                  8 -> drive = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("drive", "drive", reader)
                  9 -> driveShort = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("driveShort", "drive_short_name", reader)
                 10 -> transmission = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("transmission", "gearbox", reader)
                 11 -> transmissionShort = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("transmissionShort", "gearbox_short_name", reader)
                 12 -> price = doubleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("price", "price", reader)
                 13 -> isOnlinePurchase = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("isOnlinePurchase", "online_purchase", reader)
                 // The three optional fields take null from a JSON null without any check, and
                 // stay null when the key is absent.
                 14 -> discountPrice = nullableDoubleAdapter.fromJson(reader)
                 15 -> images = nullableListOfStringAdapter.fromJson(reader)
                 16 -> tags = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value next in the stream; skipping
                    // both keeps the reader positioned at the following key.
                    reader.skipValue()
                }
            }
        }
        // Object closing happens before the required-field checks, so an empty object {} is
        // consumed fully and then fails on the first missing field in argument order, which is
        // unique_id.
        reader.endObject()
        // Required values are checked in argument order, so when several are missing only the
        // first one, in this order, is reported.
        return CatalogCarCutResp(
            id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "unique_id",
                reader),
            brand = brand ?: throw com.squareup.moshi.internal.Util.missingProperty("brand",
                "brand", reader),
            model = model ?: throw com.squareup.moshi.internal.Util.missingProperty("model",
                "car_model", reader),
            year = year ?: throw com.squareup.moshi.internal.Util.missingProperty("year", "year",
                reader),
            mileage = mileage ?: throw com.squareup.moshi.internal.Util.missingProperty("mileage",
                "run", reader),
            engineVolume = engineVolume ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("engineVolume",
                        "engine_volume", reader),
            enginePower = enginePower ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("enginePower", "engine_power",
                        reader),
            engineType = engineType ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("engineType", "engine_type",
                        reader),
            drive = drive ?: throw com.squareup.moshi.internal.Util.missingProperty("drive", "drive",
                reader),
            driveShort = driveShort ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("driveShort",
                        "drive_short_name", reader),
            transmission = transmission ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("transmission", "gearbox",
                        reader),
            transmissionShort = transmissionShort ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("transmissionShort",
                        "gearbox_short_name", reader),
            price = price ?: throw com.squareup.moshi.internal.Util.missingProperty("price",
                "price", reader),
            isOnlinePurchase = isOnlinePurchase ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("isOnlinePurchase",
                        "online_purchase", reader),
            discountPrice = discountPrice,
            images = images,
            tags = tags
        )
    }

    /**
     * A null value is rejected outright; callers that need to write null must wrap this adapter
     * with nullSafe() as the message says.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: CatalogCarCutResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys come out in the same order as the options list, each written under its JSON name
        // rather than the Kotlin property name.
        writer.beginObject()
        writer.name("unique_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("car_model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.name("run")
        intAdapter.toJson(writer, value_.mileage)
        writer.name("engine_volume")
        doubleAdapter.toJson(writer, value_.engineVolume)
        writer.name("engine_power")
        intAdapter.toJson(writer, value_.enginePower)
        writer.name("engine_type")
        stringAdapter.toJson(writer, value_.engineType)
        writer.name("drive")
        stringAdapter.toJson(writer, value_.drive)
        writer.name("drive_short_name")
        stringAdapter.toJson(writer, value_.driveShort)
        writer.name("gearbox")
        stringAdapter.toJson(writer, value_.transmission)
        writer.name("gearbox_short_name")
        stringAdapter.toJson(writer, value_.transmissionShort)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("online_purchase")
        booleanAdapter.toJson(writer, value_.isOnlinePurchase)
        writer.name("discount_price")
        // For null discountPrice, images or tags the delegate writes a JSON null; whether the key
        // then appears in the output follows the writer's null-serialization setting.
        nullableDoubleAdapter.toJson(writer, value_.discountPrice)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
