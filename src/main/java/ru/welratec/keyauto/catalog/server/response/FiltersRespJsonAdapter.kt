/*
 * Converts between JSON objects and FiltersResp in both directions with Moshi's streaming reader
 * and writer. The options table gives each of the thirteen accepted keys a fixed index. fromJson
 * matches each incoming key to that index, decodes its value with an element adapter fetched from
 * Moshi at construction, and holds it in a nullable local until the object closes. A key that is
 * absent fails only after the whole object is read, while an explicit null fails as soon as it is
 * met. toJson writes the same keys back in the same order.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every adapter lookup on the given Moshi runs once, in the field initialisers, so a failed lookup
 * surfaces when this adapter is built rather than during a parse.
 */
class FiltersRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FiltersResp>() {
    /**
     * The position in this list is the number selectName returns: catalog is 0, city is 1, and so
     * on up to engine_volume_to at 12. The when branches in fromJson depend on this order, so
     * adding or reordering a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("catalog", "city", "tag",
            "body_type", "gearbox", "drive", "color", "year", "engine_type",
            "engine_power_from", "engine_power_to", "engine_volume_from", "engine_volume_to")

    private val listOfFilterCatalogRespAdapter: JsonAdapter<List<FilterCatalogResp>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterCatalogResp::class.java), emptySet(), "catalog")

    private val listOfFilterCityRespAdapter: JsonAdapter<List<FilterCityResp>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterCityResp::class.java), emptySet(), "cities")

    private val listOfFilterKeyNameRespAdapter: JsonAdapter<List<FilterKeyNameResp>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterKeyNameResp::class.java), emptySet(), "tags")

    private val listOfFilterBodyTypeRespAdapter: JsonAdapter<List<FilterBodyTypeResp>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterBodyTypeResp::class.java), emptySet(), "bodyTypes")

    /**
     * One list adapter serves all five FilterKeyResp lists (gearbox, drive, color, year,
     * engine_type) because they share an element type. The trailing name is just the first of
     * those properties.
     */
    private val listOfFilterKeyRespAdapter: JsonAdapter<List<FilterKeyResp>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterKeyResp::class.java), emptySet(), "transmission")

    /**
     * Shared by engine_power_from and engine_power_to, just as the volume adapter below serves
     * both volume keys.
     */
    private val filterKeyEnginePowerRespAdapter: JsonAdapter<FilterKeyEnginePowerResp> =
        moshi.adapter(FilterKeyEnginePowerResp::class.java, emptySet(), "enginePowerFrom")

    private val filterKeyEngineVolumeRespAdapter: JsonAdapter<FilterKeyEngineVolumeResp> =
        moshi.adapter(FilterKeyEngineVolumeResp::class.java, emptySet(), "engineVolumeFrom")

    override fun toString(): String = "GeneratedJsonAdapter(FiltersResp)"

    override fun fromJson(reader: JsonReader): FiltersResp {
        reader.beginObject()

        // Each slot starts null, meaning its key has not been seen yet. Because every branch
        // rejects a null value, a slot still null after the loop can only mean the key never
        // appeared.
        var catalog: List<FilterCatalogResp>? = null
        var cities: List<FilterCityResp>? = null
        var tags: List<FilterKeyNameResp>? = null
        var bodyTypes: List<FilterBodyTypeResp>? = null
        var transmission: List<FilterKeyResp>? = null
        var drive: List<FilterKeyResp>? = null
        var colors: List<FilterKeyResp>? = null
        var years: List<FilterKeyResp>? = null
        var engineTypes: List<FilterKeyResp>? = null
        var enginePowerFrom: FilterKeyEnginePowerResp? = null
        var enginePowerTo: FilterKeyEnginePowerResp? = null
        var engineVolumeFrom: FilterKeyEngineVolumeResp? = null
        var engineVolumeTo: FilterKeyEngineVolumeResp? = null

        // A repeated key is decoded again and overwrites the earlier value, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            // For example, the key "city" yields 1 and fills cities, while a key missing from
            // options, such as "mileage", yields -1.
            when (reader.selectName(options)) {
                // A JSON null for a required field stops parsing at once with an error naming both
                // the Kotlin property and the JSON key. Every branch below follows the same rule.
                0 -> catalog = listOfFilterCatalogRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("catalog", "catalog", reader)

                1 -> cities = listOfFilterCityRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cities", "city", reader)

                2 -> tags = listOfFilterKeyNameRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tags", "tag", reader)

                3 -> bodyTypes = listOfFilterBodyTypeRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bodyTypes", "body_type", reader)

                4 -> transmission = listOfFilterKeyRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transmission", "gearbox", reader)

                5 -> drive = listOfFilterKeyRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("drive", "drive", reader)

                6 -> colors = listOfFilterKeyRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("colors", "color", reader)

                7 -> years = listOfFilterKeyRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("years", "year", reader)

                8 -> engineTypes = listOfFilterKeyRespAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("engineTypes", "engine_type", reader)

                9 -> enginePowerFrom = filterKeyEnginePowerRespAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("enginePowerFrom", "engine_power_from", reader)

                10 -> enginePowerTo = filterKeyEnginePowerRespAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("enginePowerTo", "engine_power_to", reader)

                11 -> engineVolumeFrom = filterKeyEngineVolumeRespAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("engineVolumeFrom", "engine_volume_from", reader)

                12 -> engineVolumeTo = filterKeyEngineVolumeRespAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("engineVolumeTo", "engine_volume_to", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name means a nested object or array under
                    // an unknown key is passed over whole, so the next hasNext sees the following
                    // key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object.
        reader.endObject()

        // Any slot still unset here was absent from the object. The first such slot in this
        // argument order raises the missing-property error.
        return FiltersResp(
            catalog = catalog ?: throw Util.missingProperty("catalog", "catalog", reader),
            cities = cities ?: throw Util.missingProperty("cities", "city", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tag", reader),
            bodyTypes = bodyTypes ?: throw Util.missingProperty("bodyTypes", "body_type", reader),
            transmission = transmission ?: throw Util.missingProperty("transmission", "gearbox", reader),
            drive = drive ?: throw Util.missingProperty("drive", "drive", reader),
            colors = colors ?: throw Util.missingProperty("colors", "color", reader),
            years = years ?: throw Util.missingProperty("years", "year", reader),
            engineTypes = engineTypes ?: throw Util.missingProperty("engineTypes", "engine_type", reader),
            enginePowerFrom = enginePowerFrom ?: throw Util.missingProperty("enginePowerFrom", "engine_power_from", reader),
            enginePowerTo = enginePowerTo ?: throw Util.missingProperty("enginePowerTo", "engine_power_to", reader),
            engineVolumeFrom = engineVolumeFrom ?: throw Util.missingProperty("engineVolumeFrom", "engine_volume_from", reader),
            engineVolumeTo = engineVolumeTo ?: throw Util.missingProperty("engineVolumeTo", "engine_volume_to", reader)
        )
    }

    /**
     * Writes the thirteen keys with the same names, and in the same order, that fromJson accepts,
     * so the output can be read back by it.
     */
    override fun toJson(writer: JsonWriter, value: FiltersResp?) {
        // Null is refused rather than written as JSON null. Wrapping the adapter with nullSafe()
        // is the way to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("catalog")
        listOfFilterCatalogRespAdapter.toJson(writer, value.catalog)
        writer.name("city")
        listOfFilterCityRespAdapter.toJson(writer, value.cities)
        writer.name("tag")
        listOfFilterKeyNameRespAdapter.toJson(writer, value.tags)
        writer.name("body_type")
        listOfFilterBodyTypeRespAdapter.toJson(writer, value.bodyTypes)
        writer.name("gearbox")
        listOfFilterKeyRespAdapter.toJson(writer, value.transmission)
        writer.name("drive")
        listOfFilterKeyRespAdapter.toJson(writer, value.drive)
        writer.name("color")
        listOfFilterKeyRespAdapter.toJson(writer, value.colors)
        writer.name("year")
        listOfFilterKeyRespAdapter.toJson(writer, value.years)
        writer.name("engine_type")
        listOfFilterKeyRespAdapter.toJson(writer, value.engineTypes)
        writer.name("engine_power_from")
        filterKeyEnginePowerRespAdapter.toJson(writer, value.enginePowerFrom)
        writer.name("engine_power_to")
        filterKeyEnginePowerRespAdapter.toJson(writer, value.enginePowerTo)
        writer.name("engine_volume_from")
        filterKeyEngineVolumeRespAdapter.toJson(writer, value.engineVolumeFrom)
        writer.name("engine_volume_to")
        filterKeyEngineVolumeRespAdapter.toJson(writer, value.engineVolumeTo)
        writer.endObject()
    }
}
