/*
 * Holds a car brand's id, name and optional image string, and copies them into and out of a Parcel
 * in matching order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class CarBrandModel(
    var id: Long = 0L,
    var name: String = "",
    var image: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarBrandModel> = object : Parcelable.Creator<CarBrandModel> {
            override fun createFromParcel(source: Parcel): CarBrandModel {
                val id = source.readLong()
                val name = source.readString()!!
                // image is nullable, so it is read without the non-null assertion used for name. A
                // null written by writeToParcel comes back as null.
                val image = source.readString()

                return CarBrandModel(id, name, image)
            }

            override fun newArray(size: Int): Array<CarBrandModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
