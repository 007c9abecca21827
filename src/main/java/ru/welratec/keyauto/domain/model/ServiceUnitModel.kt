/*
 * Parcelable written by hand: both lists go out as typed lists and come back through
 * WorkUnitModel.CREATOR, works first, then products.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Works and products of an order's service visit.
 */
data class ServiceUnitModel(
    val works: List<WorkUnitModel>?,
    val products: List<WorkUnitModel>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as length -1, which createTypedArrayList reads back as null, so
        // null and empty stay apart.
        parcel.writeTypedList(works)
        parcel.writeTypedList(products)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceUnitModel> = object : Parcelable.Creator<ServiceUnitModel> {
            override fun createFromParcel(parcel: Parcel) = ServiceUnitModel(
                parcel.createTypedArrayList(WorkUnitModel.CREATOR),
                parcel.createTypedArrayList(WorkUnitModel.CREATOR)
            )

            override fun newArray(size: Int): Array<ServiceUnitModel?> = arrayOfNulls(size)
        }
    }
}
