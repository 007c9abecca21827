/*
 * Holds the summary of one bookable catalog car and makes it Parcelable. writeToParcel writes the
 * id, image, brand, model and an optional registry year in a fixed order, and createFromParcel
 * reads them back in that same order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BookingCatalogCarModel(
    var id: Long = 0,
    val mainImage: String = "",
    val brand: String = "",
    val model: String = "",
    var registryYear: Int?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(mainImage)
        out.writeString(brand)
        out.writeString(model)
        // Presence flag first, then the value when it is set
        val registryYear = registryYear
        // Copying to a local lets the null check smart-cast the var. The reader treats a 0 flag as
        // null; otherwise it takes the next Int as the year.
        if (registryYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(registryYear)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingCatalogCarModel> {
        override fun createFromParcel(parcel: Parcel): BookingCatalogCarModel {
            return BookingCatalogCarModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingCatalogCarModel?> {
            return arrayOfNulls(size)
        }
    }
}
