/*
 * Holds market valuation figures for a car (price averages and bounds, mileage, year, item count
 * and the imv string) and makes them Parcelable by hand. writeToParcel and the Parcel constructor
 * must use the same field order and the same flag scheme. CREATOR rebuilds an instance through
 * that constructor, so a new field must be added to all three places in the same position.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CarValuationModel(
    val averagePriceWithCondition: Long?,
    val averageMileage: Long?,
    val averageYear: Long?,
    val imv: String?,
    val itemsCount: Long?,
    val averagePrice: Long?,
    val minPrice: Long?,
    val maxPrice: Long?
) : Parcelable {
    // Each nullable Long is stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * The order here matches the constructor's reads. For example, a null averageMileage writes
     * only the int 0, so the reader sees 0 and skips readLong for that field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (averagePriceWithCondition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(averagePriceWithCondition)
        }
        if (averageMileage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(averageMileage)
        }
        if (averageYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(averageYear)
        }
        // imv gets no presence flag because writeString already accepts null and readString
        // returns it.
        parcel.writeString(imv)
        if (itemsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(itemsCount)
        }
        if (averagePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(averagePrice)
        }
        if (minPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(minPrice)
        }
        if (maxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maxPrice)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarValuationModel> =
            object : Parcelable.Creator<CarValuationModel> {
                override fun createFromParcel(parcel: Parcel) = CarValuationModel(parcel)

                // Returns an array with every slot set to null.
                override fun newArray(size: Int) = arrayOfNulls<CarValuationModel>(size)
            }
    }
}
