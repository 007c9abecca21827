/*
 * Models a dealership record decoded from JSON by Moshi-generated adapters and lets it, along with
 * its nested car type, brand, location and schedule types, pass through Android Parcels. Each
 * type's Parcel constructor reads fields in exactly the order its writeToParcel writes them, and
 * DealershipResp hands nested objects to their CREATORs. Nullable objects and primitives are
 * framed by an int presence flag, and nullable lists carry a flag and then a size before their
 * items. Reads and writes must stay in lockstep, because a Parcel holds no field names and one
 * mismatch shifts every later read.
 */
package ru.welratec.keyauto.common.server.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.data.models.enums.WeekDay

/**
 * If the JSON omits count_review, the generated adapter keeps the default, so reviewCount is 0
 * rather than a decoding failure.
 */
@JsonClass(generateAdapter = true)
data class DealershipResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "car_type") val carType: CarTypeModelResp?,
    @Json(name = "street") val street: String?,
    @Json(name = "city") val city: CityResp,
    @Json(name = "online_purchase") val isOnlinePurchase: Boolean?,
    @Json(name = "brand") val brand: BrandResp?,
    @Json(name = "brands") val brands: List<BrandResp>?,
    @Json(name = "distance") val distance: Double?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "count_review") val reviewCount: Int = 0,
    @Json(name = "rating") val ratingValue: Int?,
    @Json(name = "location") val location: LocationResp?,
    @Json(name = "schedule") val schedule: List<ScheduleWeekDayResp>?,
    @Json(name = "images") val images: List<String>?
) : Parcelable {

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else CarTypeModelResp.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        CityResp.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        listSrc(parcel),
        listAllBrands(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        listLocation(parcel),
        listSchedule(parcel),
        parcel.createStringArrayList()
    )

    /**
     * The writes must mirror the Parcel constructor step for step. Each nullable field is copied
     * to a local so that the else branch can use it as non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        val carType = carType
        if (carType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            carType.writeToParcel(parcel, flags)
        }
        parcel.writeString(street)
        // city is non-null, so it is written without a presence flag, and the constructor reads it
        // directly through CityResp.CREATOR.
        city.writeToParcel(parcel, flags)
        val isOnlinePurchase = isOnlinePurchase
        if (isOnlinePurchase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: true gives 1,1, false gives 1,0 and null gives only 0.
            parcel.writeInt(if (isOnlinePurchase) 1 else 0)
        }
        // This is read back by listSrc, which expects the same flag followed by a BrandResp.
        val brand = brand
        if (brand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        }
        val brands = brands
        if (brands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list is written as flag 1, then its size, then each item. An empty list gives 1,0
            // and null gives only 0, so the two stay distinct after the round trip.
            parcel.writeInt(brands.size)
            for (item in brands) {
                item.writeToParcel(parcel, flags)
            }
        }
        val distance = distance
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        // writeString stores null strings itself, so phone and street need no extra flag, and
        // readString returns them as null.
        parcel.writeString(phone)
        // reviewCount is never null, so it is written bare, matching the plain readInt in the
        // constructor.
        parcel.writeInt(reviewCount)
        val ratingValue = ratingValue
        if (ratingValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratingValue)
        }
        val location = location
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is read back by listLocation.
            location.writeToParcel(parcel, flags)
        }
        val schedule = schedule
        if (schedule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is read back by listSchedule, which uses the size written here to know how many
            // entries follow.
            parcel.writeInt(schedule.size)
            for (item in schedule) {
                item.writeToParcel(parcel, flags)
            }
        }
        // A null images list survives the round trip, because createStringArrayList returns null
        // for a list written as null.
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both fields are written plainly. The Parcel constructor asserts name with !!, so a null name
     * read from the parcel throws instead of building the object.
     */
    @JsonClass(generateAdapter = true)
    data class CarTypeModelResp(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CarTypeModelResp> {
            override fun createFromParcel(parcel: Parcel): CarTypeModelResp =
                CarTypeModelResp(parcel)

            override fun newArray(size: Int): Array<CarTypeModelResp?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class LocationResp(
        @Json(name = "longitude") val longitude: Double,
        @Json(name = "latitude") val latitude: Double
    ) : Parcelable {

        /**
         * The arguments are evaluated left to right, so longitude is read before latitude,
         * matching the write order below.
         */
        constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(longitude)
            parcel.writeDouble(latitude)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LocationResp> {
            override fun createFromParcel(parcel: Parcel): LocationResp = LocationResp(parcel)

            override fun newArray(size: Int): Array<LocationResp?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ScheduleWeekDayResp(
        @Json(name = "weekday") val weekday: WeekDay,
        @Json(name = "weekday_display") val weekdayDisplay: String,
        @Json(name = "start") val start: String,
        @Json(name = "end") val end: String
    ) : Parcelable {

        /**
         * weekday is read first through WeekDay's CREATOR, because writeToParcel writes it before
         * the three strings. Each string is asserted non-null with !!.
         */
        constructor(parcel: Parcel) : this(
            WeekDay.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            weekday.writeToParcel(parcel, flags)
            parcel.writeString(weekdayDisplay)
            parcel.writeString(start)
            parcel.writeString(end)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ScheduleWeekDayResp> {
            override fun createFromParcel(parcel: Parcel): ScheduleWeekDayResp =
                ScheduleWeekDayResp(parcel)

            override fun newArray(size: Int): Array<ScheduleWeekDayResp?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class BrandResp(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "image") val image: String?
    ) : Parcelable {

        /**
         * image is nullable and relies on readString returning null, while name is asserted with
         * !!.
         */
        constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!, parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeString(image)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<BrandResp> {
            override fun createFromParcel(parcel: Parcel): BrandResp = BrandResp(parcel)

            override fun newArray(size: Int): Array<BrandResp?> = arrayOfNulls(size)
        }
    }

    /**
     * The constructor uses these helpers to read nullable nested values. Each helper consumes the
     * presence flag itself, so callers must not read that flag first.
     */
    companion object CREATOR : Parcelable.Creator<DealershipResp> {
        override fun createFromParcel(parcel: Parcel): DealershipResp = DealershipResp(parcel)

        override fun newArray(size: Int): Array<DealershipResp?> = arrayOfNulls(size)

        /**
         * A flag of 0 returns null without reading a size. Otherwise it reads the size and then
         * that many entries, so a flag of 1 with a size of 2 consumes two ScheduleWeekDayResp
         * records.
         */
        private fun listSchedule(parcel: Parcel): List<ScheduleWeekDayResp>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<ScheduleWeekDayResp>(size)
            for (i in 0 until size) {
                list.add(ScheduleWeekDayResp.CREATOR.createFromParcel(parcel))
            }
            return list
        }

        /**
         * This follows the same flag, size and items framing as listSchedule, for the brands field
         * written by writeToParcel.
         */
        private fun listAllBrands(parcel: Parcel): List<BrandResp>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<BrandResp>(size)
            for (i in 0 until size) {
                list.add(BrandResp.CREATOR.createFromParcel(parcel))
            }
            return list
        }

        /**
         * Despite its name, this reads one optional BrandResp for the brand field, not a list.
         */
        private fun listSrc(parcel: Parcel): BrandResp? =
            if (parcel.readInt() == 0) null else BrandResp.CREATOR.createFromParcel(parcel)

        /**
         * This reads the optional location. A flag of 1 is followed by two doubles consumed by the
         * LocationResp constructor.
         */
        private fun listLocation(parcel: Parcel): LocationResp? =
            if (parcel.readInt() == 0) null else LocationResp.CREATOR.createFromParcel(parcel)
    }
}
