/*
 * Identifies which filter a multiselect sheet edits and parcels it as its constant name so it can
 * travel inside MultiselectFilterView's Param.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter

import android.os.Parcel
import android.os.Parcelable

enum class MultiselectSource : Parcelable {
    CAR_MODELS, YEARS, ENGINE, DRIVE, TRANSMISSION;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<MultiselectSource> {
        /**
         * valueOf throws for an unknown name, and the !! throws for a null string.
         */
        override fun createFromParcel(parcel: Parcel): MultiselectSource = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<MultiselectSource?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiselectSource> = Creator()
    }
}
