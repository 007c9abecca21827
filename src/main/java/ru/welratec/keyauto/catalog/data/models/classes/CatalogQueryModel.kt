/*
 * Holds a set of catalog filters, with string lists for multi-choice options and nullable Int
 * lower and upper bounds for ranges, and flattens it into an Android Parcel and back. A Parcel
 * stores no field names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order. The two sides must also use the same encoding for each field. CREATOR is
 * the entry point Android uses to rebuild an instance, and CatalogRecommendationModel also uses it
 * when it reads its embedded query.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class CatalogQueryModel(
    val carBrands: List<String>,
    val bodyTypes: List<String>,
    val priceLower: Int?,
    val priceUpper: Int?,
    val mileageLower: Int?,
    val mileageUpper: Int?,
    val volumeLower: Int?,
    val volumeUpper: Int?,
    val powerLower: Int?,
    val powerUpper: Int?,
    val drive: List<String>,
    val transmission: List<String>,
    val tags: List<String>,
    val colors: List<String>,
    val years: List<String>,
    val engineTypes: List<String>
) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so each read takes the next slot that
     * writeToParcel wrote. For a range bound, the first readInt is the presence flag. The second
     * readInt runs only when the flag is non-zero and gives the value. For example, the ints 1,
     * 500000, 0 give priceLower 500000 and priceUpper null, and the next read starts at the
     * mileageLower flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
    ) {}

    override fun describeContents() = 0

    /**
     * The list types are non-null, so writeStringList always writes a real list here. That is why
     * createStringArrayList on the read side returns a list and its !! holds.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(carBrands)
        parcel.writeStringList(bodyTypes)
        // Nullable ints are written as a presence flag (0 or 1) followed by the value
        if(priceLower == null) parcel.writeInt(0)
        else {
            // The flag keeps a zero bound distinct from an absent one: a priceLower of 0 writes 1,
            // 0 and reads back as 0, not null.
            parcel.writeInt(1)
            parcel.writeInt(priceLower)
        }
        if(priceUpper == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(priceUpper)
        }
        if(mileageLower == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(mileageLower)
        }
        if(mileageUpper == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(mileageUpper)
        }
        if(volumeLower == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(volumeLower)
        }
        if(volumeUpper == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(volumeUpper)
        }
        if(powerLower == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(powerLower)
        }
        if(powerUpper == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(powerUpper)
        }
        parcel.writeStringList(drive)
        parcel.writeStringList(transmission)
        parcel.writeStringList(tags)
        parcel.writeStringList(colors)
        parcel.writeStringList(years)
        parcel.writeStringList(engineTypes)
    }

    companion object CREATOR : Parcelable.Creator<CatalogQueryModel> {
        override fun createFromParcel(parcel: Parcel): CatalogQueryModel {
            return CatalogQueryModel(parcel)
        }

        override fun newArray(size: Int): Array<CatalogQueryModel?> {
            return arrayOfNulls(size)
        }
    }
}
