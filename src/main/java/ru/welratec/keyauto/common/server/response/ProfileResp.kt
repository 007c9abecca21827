/*
 * Holds a user profile that Moshi decodes through a generated JSON adapter, and lets it move
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle fields in exactly the same order. The optional city is preceded by an int flag (1 when
 * present, 0 when null), and each boolean is written as 1 or 0.
 */
package ru.welratec.keyauto.common.server.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResp(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "city") val city: CityResp?,
    @Json(name = "phone") val phone: String,
    @Json(name = "send_service_push") val isServicePushEnabled: Boolean,
    @Json(name = "validated") val isValidated: Boolean,
    @Json(name = "deletion_date") val deletionDate: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(birthday)
        parcel.writeString(email)
        // The flag lets createFromParcel tell a missing city from a written one. Without it, the
        // reader would take the next field's bytes as city data, and every field after it would be
        // misread.
        if (city != null) {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(phone)
        parcel.writeInt(if (isServicePushEnabled) 1 else 0)
        parcel.writeInt(if (isValidated) 1 else 0)
        parcel.writeString(deletionDate)
    }

    class Creator : Parcelable.Creator<ProfileResp> {
        /**
         * Reads back in the order writeToParcel wrote. id and phone use !!, so a parcel holding
         * null in either slot throws a NullPointerException instead of building a profile.
         */
        override fun createFromParcel(parcel: Parcel) = ProfileResp(
            id = parcel.readString()!!,
            name = parcel.readString(),
            birthday = parcel.readString(),
            email = parcel.readString(),
            city = if (parcel.readInt() == 0) {
                null
            } else {
                CityResp.CREATOR.createFromParcel(parcel)
            },
            phone = parcel.readString()!!,
            isServicePushEnabled = parcel.readInt() != 0,
            isValidated = parcel.readInt() != 0,
            deletionDate = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ProfileResp>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileResp> = Creator()
    }
}
