/*
 * Days of the week are numbered from 1 for Monday to 7 for Sunday. In Moshi JSON they appear as
 * those same digits written as strings. They go into Android parcels by constant name.
 */
package ru.welratec.keyauto.common.data.models.enums

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class WeekDay(val dayIndex: Int) : Parcelable {
    @Json(name = "1")
    MONDAY(1),

    @Json(name = "2")
    TUESDAY(2),

    @Json(name = "3")
    WEDNESDAY(3),

    @Json(name = "4")
    THURSDAY(4),

    @Json(name = "5")
    FRIDAY(5),

    @Json(name = "6")
    SATURDAY(6),

    @Json(name = "7")
    SUNDAY(7);

    override fun describeContents() = 0

    /**
     * Only the constant name is written, and the Creator reads it back with valueOf, so the two
     * must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<WeekDay> {
        /**
         * valueOf throws if the string names no constant, and the !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel) = WeekDay.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<WeekDay>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, the form Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WeekDay> = Creator()
    }
}
