/*
 * Holds one welcome tour page, with its id, image id, text and whether it is the final page. It is
 * sent through a Parcel with both sides using the same field order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class WelcomeTourItemModel(
    val id: Int,
    val imageId: Int,
    val text: String,
    val isLastPage: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        with(parcelOut) {
            writeInt(id)
            writeInt(imageId)
            writeString(text)
            // isLastPage is written as 1 or 0, and createFromParcel treats any nonzero value as
            // true.
            writeInt(if (isLastPage) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeTourItemModel>
                = object : Parcelable.Creator<WelcomeTourItemModel> {

            override fun createFromParcel(parcelIn: Parcel): WelcomeTourItemModel = with(parcelIn) {
                WelcomeTourItemModel(
                    id = readInt(),
                    imageId = readInt(),
                    text = readString()!!,
                    isLastPage = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WelcomeTourItemModel?> = arrayOfNulls(size)
        }
    }
}
