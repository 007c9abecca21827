/*
 * Parcelable written by hand: writeToParcel puts the three strings in a fixed order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Vehicle registration certificate (STS): series, number and issue date as the server sends it.
 */
data class RegistrationCertificateModel(
    val stsSeries: String,
    val stsNumber: String,
    val date: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stsSeries)
        parcel.writeString(stsNumber)
        parcel.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationCertificateModel> = object : Parcelable.Creator<RegistrationCertificateModel> {
            // readString() gives null only if null was written; all three fields are non-null, so
            // each !! holds.
            override fun createFromParcel(parcel: Parcel) =
                RegistrationCertificateModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<RegistrationCertificateModel?> = arrayOfNulls(size)
        }
    }
}
