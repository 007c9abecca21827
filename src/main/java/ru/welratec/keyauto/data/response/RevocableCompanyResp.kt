/*
 * Represents a company, given by id and name, that is read from JSON by Moshi and passed between
 * Android components through hand-written Parcelable code.
 */
package ru.welratec.keyauto.data.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RevocableCompanyResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RevocableCompanyResp> {
        /**
         * Reads in the same order that writeToParcel writes, id then name; a null name read here
         * throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            RevocableCompanyResp(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int): Array<RevocableCompanyResp?> = arrayOfNulls(size)
    }
}
