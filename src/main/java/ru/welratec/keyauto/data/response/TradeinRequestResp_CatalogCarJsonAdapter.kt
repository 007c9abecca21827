/*
 * Converts the catalog car object of a trade-in request, sixteen keys of listing details with
 * dealer among them, to TradeinRequestResp.CatalogCar and back. A Long adapter reads unique_id.
 * The String adapter and the Int adapter each serve several keys. A fourth adapter handles
 * DealershipResp from the common server package. Dealer is the one property the read path
 * enforces: it must be present and non-null, while every other key may be missing or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.welratec.keyauto.common.server.response.DealershipResp

class TradeinRequestResp_CatalogCarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TradeinRequestResp.CatalogCar>() {
    override fun toString(): String = "GeneratedJsonAdapter(TradeinRequestResp.CatalogCar)"

    /**
     * selectName returns a key's position in this list, so cases 0 to 15 in fromJson depend on
     * this exact order. For example, "dealer" is 14 and "price" is 15.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "unique_id",
        "main_image_url",
        "brand",
        "car_model",
        "registry_year",
        "gearbox",
        "gearbox_name",
        "gearbox_short_name",
        "engine_type",
        "run",
        "drive",
        "drive_name",
        "drive_short_name",
        "vin",
        "dealer",
        "price"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "uniqueId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mainImageUrl"
    )

    /**
     * Both registry_year and run are read through this Int adapter. A run value beyond the Int
     * range therefore fails on reading rather than widening to Long.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "registryYear"
    )

    /**
     * Unlike the other child adapters, this one is typed non-null. fromJson turns any null it
     * returns into an error.
     */
    private val dealershipRespAdapter: JsonAdapter<DealershipResp> = moshi.adapter(
        DealershipResp::class.java,
        emptySet(),
        "dealer"
    )

    override fun fromJson(reader: JsonReader): TradeinRequestResp.CatalogCar {
        // All locals start as null. Only dealer is checked after the loop; the rest reach the
        // constructor as they are.
        var uniqueId: Long? = null
        var mainImageUrl: String? = null
        var brand: String? = null
        var carModel: String? = null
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
        var dealer: DealershipResp? = null
        var price: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uniqueId = nullableLongAdapter.fromJson(reader)
                1 -> mainImageUrl = nullableStringAdapter.fromJson(reader)
                2 -> brand = nullableStringAdapter.fromJson(reader)
                3 -> carModel = nullableStringAdapter.fromJson(reader)
                4 -> registryYear = nullableIntAdapter.fromJson(reader)
                5 -> gearbox = nullableStringAdapter.fromJson(reader)
                6 -> gearboxName = nullableStringAdapter.fromJson(reader)
                7 -> gearboxShortName = nullableStringAdapter.fromJson(reader)
                8 -> engineType = nullableStringAdapter.fromJson(reader)
                9 -> run = nullableIntAdapter.fromJson(reader)
                10 -> drive = nullableStringAdapter.fromJson(reader)
                11 -> driveName = nullableStringAdapter.fromJson(reader)
                12 -> driveShortName = nullableStringAdapter.fromJson(reader)
                13 -> vin = nullableStringAdapter.fromJson(reader)
                // An explicit null, as in {"dealer": null}, fails here at once with an exception
                // that names the dealer field and the reader's current path.
                14 -> dealer = dealershipRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dealer", "dealer", reader)
                15 -> price = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key outside the options list is consumed together with its value, nested
                    // content included, and left out of the result.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no dealer key was seen at all, as in {"vin": "X"}, the dealer argument throws through
        // missingProperty before the object is built. fromJson therefore never returns a
        // CatalogCar without a dealer.
        return TradeinRequestResp.CatalogCar(
            uniqueId = uniqueId,
            mainImageUrl = mainImageUrl,
            brand = brand,
            carModel = carModel,
            registryYear = registryYear,
            gearbox = gearbox,
            gearboxName = gearboxName,
            gearboxShortName = gearboxShortName,
            engineType = engineType,
            run = run,
            drive = drive,
            driveName = driveName,
            driveShortName = driveShortName,
            vin = vin,
            dealer = dealer ?: throw Util.missingProperty("dealer", "dealer", reader),
            price = price
        )
    }

    /**
     * Writes all sixteen keys in options order. Dealer goes through its non-null adapter, while
     * null values elsewhere are left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TradeinRequestResp.CatalogCar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unique_id")
        nullableLongAdapter.toJson(writer, value_.uniqueId)
        writer.name("main_image_url")
        nullableStringAdapter.toJson(writer, value_.mainImageUrl)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("car_model")
        nullableStringAdapter.toJson(writer, value_.carModel)
        writer.name("registry_year")
        nullableIntAdapter.toJson(writer, value_.registryYear)
        writer.name("gearbox")
        nullableStringAdapter.toJson(writer, value_.gearbox)
        writer.name("gearbox_name")
        nullableStringAdapter.toJson(writer, value_.gearboxName)
        writer.name("gearbox_short_name")
        nullableStringAdapter.toJson(writer, value_.gearboxShortName)
        writer.name("engine_type")
        nullableStringAdapter.toJson(writer, value_.engineType)
        writer.name("run")
        nullableIntAdapter.toJson(writer, value_.run)
        writer.name("drive")
        nullableStringAdapter.toJson(writer, value_.drive)
        writer.name("drive_name")
        nullableStringAdapter.toJson(writer, value_.driveName)
        writer.name("drive_short_name")
        nullableStringAdapter.toJson(writer, value_.driveShortName)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("dealer")
        dealershipRespAdapter.toJson(writer, value_.dealer)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
