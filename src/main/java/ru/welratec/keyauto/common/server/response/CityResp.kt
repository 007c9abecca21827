/*
 * Holds a city id and name read from JSON and lets them travel in an Android Parcel. writeToParcel
 * writes the long and then the string, and CREATOR reads them back in that same order; changing
 * the order on only one side would misread the data.
 */
package ru.welratec.keyauto.common.server.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResp(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CityResp> {
        override fun createFromParcel(parcel: Parcel): CityResp = CityResp(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CityResp?> = arrayOfNulls(size)
    }
}
