/*
 * Converts between a dealership JSON object and DealershipResp in both directions, using Moshi.
 * fromJson matches each key against the options table and passes its value to a child adapter
 * built once in the constructor. It then builds the result through the primary constructor or,
 * when count_review was absent, through the defaults constructor looked up by reflection and
 * cached in constructorRef. toJson writes the fifteen key names back in a fixed order through the
 * same child adapters.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DealershipRespJsonAdapter(moshi: Moshi) : JsonAdapter<DealershipResp>() {
    /**
     * Key order fixes the indices that selectName returns, so 0 is id and 14 is images; inserting
     * or reordering a name means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "car_type", "street", "city", "online_purchase", "brand",
            "brands", "distance", "phone", "count_review", "rating", "location",
            "schedule", "images")

    /**
     * Adapters for non-null types can still return null from fromJson, which is why fromJson
     * checks their results with ?: and throws.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableCarTypeModelRespAdapter: JsonAdapter<DealershipResp.CarTypeModelResp?> =
            moshi.adapter(DealershipResp.CarTypeModelResp::class.java, emptySet(), "carType")

    /**
     * Shared by street and phone, the two keys that may hold a null string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "street")

    private val cityRespAdapter: JsonAdapter<CityResp> = moshi.adapter(CityResp::class.java, emptySet(),
            "city")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOnlinePurchase")

    private val nullableBrandRespAdapter: JsonAdapter<DealershipResp.BrandResp?> =
            moshi.adapter(DealershipResp.BrandResp::class.java, emptySet(), "brand")

    private val nullableListOfBrandRespAdapter: JsonAdapter<List<DealershipResp.BrandResp>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DealershipResp.BrandResp::class.java),
                    emptySet(), "brands")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "reviewCount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "ratingValue")

    private val nullableLocationRespAdapter: JsonAdapter<DealershipResp.LocationResp?> =
            moshi.adapter(DealershipResp.LocationResp::class.java, emptySet(), "location")

    private val nullableListOfScheduleWeekDayRespAdapter:
            JsonAdapter<List<DealershipResp.ScheduleWeekDayResp>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, DealershipResp.ScheduleWeekDayResp::class.java), emptySet(),
            "schedule")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "images")

    @Volatile
    private var constructorRef: Constructor<DealershipResp>? = null

    /**
     * Unknown keys are skipped and a repeated key keeps its last value; a null id, name, city or
     * count_review throws during the loop, and a missing id, name or city throws after the object
     * ends.
     */
    override fun fromJson(reader: JsonReader): DealershipResp {
        var carType: DealershipResp.CarTypeModelResp? = null
        var street: String? = null
        var onlinePurchase: Boolean? = null
        var brand: DealershipResp.BrandResp? = null
        var brands: List<DealershipResp.BrandResp>? = null
        var distance: Double? = null
        var phone: String? = null
        // The 0 is only a placeholder: when count_review is absent, bit 10 of mask0 stays set and
        // the defaults constructor ignores this argument.
        var reviewCount: Int? = 0
        var ratingValue: Int? = null
        var location: DealershipResp.LocationResp? = null
        var schedule: List<DealershipResp.ScheduleWeekDayResp>? = null
        var images: List<String>? = null
        // Bitmask of the parameters to default, with all bits set at the start; only bit 10
        // (0x400), for reviewCount, the eleventh constructor parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()

        // A null left here after the loop means the key never appeared, which is reported by
        // missingProperty rather than unexpectedNull.
        var id: Long? = null
        var name: String? = null
        var city: CityResp? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its whole value, nested objects included, must be consumed
                    // before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> carType = nullableCarTypeModelRespAdapter.fromJson(reader)
                3 -> street = nullableStringAdapter.fromJson(reader)
                4 -> city = cityRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
                        reader)
                5 -> onlinePurchase = nullableBooleanAdapter.fromJson(reader)
                6 -> brand = nullableBrandRespAdapter.fromJson(reader)
                7 -> brands = nullableListOfBrandRespAdapter.fromJson(reader)
                8 -> distance = nullableDoubleAdapter.fromJson(reader)
                9 -> phone = nullableStringAdapter.fromJson(reader)
                10 -> {
                    reviewCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviewCount",
                            "count_review", reader)
                    // Records that count_review was supplied: -1 with 0x400 cleared gives -1025.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> ratingValue = nullableIntAdapter.fromJson(reader)
                12 -> location = nullableLocationRespAdapter.fromJson(reader)
                13 -> schedule = nullableListOfScheduleWeekDayRespAdapter.fromJson(reader)
                14 -> images = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All defaulted fields present: call the primary constructor; otherwise use the synthetic defaults one
        return if (mask0 == -1025) {
            // This branch is reached only after count_review was read, so the unchecked cast to
            // Int holds; a payload with id, name, city and count_review 12 lands here with
            // reviewCount 12.
            @Suppress("UNCHECKED_CAST")
            DealershipResp(id ?: throw Util.missingProperty("id", "id", reader), name ?:
            throw Util.missingProperty("name", "name", reader), carType, street,
                    city ?: throw Util.missingProperty("city", "city", reader), onlinePurchase, brand,
                    brands, distance, phone, reviewCount as Int, ratingValue, location, schedule,
                    images)
        } else {
            // Parameter types must match the declared constructor exactly: the fifteen properties,
            // then an Int for the mask and the marker class. A mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorRef
                    ?: DealershipResp::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            String::class.java,
                            DealershipResp.CarTypeModelResp::class.java, String::class.java,
                            CityResp::class.java, Boolean::class.javaObjectType,
                            DealershipResp.BrandResp::class.java, List::class.java,
                            Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaObjectType, DealershipResp.LocationResp::class.java,
                            List::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask follows images and null fills the marker slot; with mask0 still -1, bit 10
            // makes the constructor use its own default for reviewCount instead of the placeholder
            // 0.
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), name ?:
            throw Util.missingProperty("name", "name", reader), carType, street,
                    city ?: throw Util.missingProperty("city", "city", reader), onlinePurchase, brand,
                    brands, distance, phone, reviewCount, ratingValue, location, schedule, images, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DealershipResp?) {
        // A null DealershipResp is rejected instead of being written as JSON null; callers that
        // need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("car_type")
        nullableCarTypeModelRespAdapter.toJson(writer, value_.carType)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        cityRespAdapter.toJson(writer, value_.city)
        writer.name("online_purchase")
        nullableBooleanAdapter.toJson(writer, value_.isOnlinePurchase)
        writer.name("brand")
        nullableBrandRespAdapter.toJson(writer, value_.brand)
        writer.name("brands")
        nullableListOfBrandRespAdapter.toJson(writer, value_.brands)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("count_review")
        intAdapter.toJson(writer, value_.reviewCount)
        writer.name("rating")
        nullableIntAdapter.toJson(writer, value_.ratingValue)
        writer.name("location")
        nullableLocationRespAdapter.toJson(writer, value_.location)
        writer.name("schedule")
        nullableListOfScheduleWeekDayRespAdapter.toJson(writer, value_.schedule)
        writer.name("images")
        nullableListOfStringAdapter.toJson(writer, value_.images)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the text: 21 prefix characters, 14 for DealershipResp and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DealershipResp").append(')')
    }
}
