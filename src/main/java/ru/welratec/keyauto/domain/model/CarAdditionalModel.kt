/*
 * Carries a car compensation's name and description lines as a Parcelable; writeToParcel stores
 * the descriptions and then the name, and CREATOR reads them back in that same order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Модель компленсации для авто
 *
 * @property descriptions список описаний
 * @property name наименования компенсации
 */
data class CarAdditionalModel(
    var descriptions: MutableList<String>,
    var name: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(descriptions)
        dest.writeString(name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CarAdditionalModel> = object : Parcelable.Creator<CarAdditionalModel> {
            // The reads must follow the write order; a null list or name read from the parcel
            // throws NullPointerException at the !! calls.
            override fun createFromParcel(source: Parcel): CarAdditionalModel = CarAdditionalModel(
                source.createStringArrayList()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<CarAdditionalModel?> = arrayOfNulls(size)
        }
    }
}
