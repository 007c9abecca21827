/*
 * Carries one insurance record decoded from JSON by Moshi and makes it Parcelable so it can be
 * passed through Android Bundles or Intents. writeToParcel and CREATOR must write and read the
 * fields in exactly the same order. needRenew uses a presence marker because Parcel has no
 * nullable boolean.
 */
package ru.welratec.keyauto.data.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInsuranceResp(
    @Json(name = "id") val uuid: String,
    @Json(name = "insurance_type") val type: Int,
    @Json(name = "insurance_type_display") val typeDispay: String,
    @Json(name = "insurance_from") val dateBegin: String,
    @Json(name = "insurance_to") val dateEnd: String,
    @Json(name = "number") val number: String?,
    @Json(name = "series") val series: String?,
    @Json(name = "need_renew") val needRenew: Boolean?,
    @Json(name = "insurance_company") val insuranceCompany: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarInsuranceResp> = object : Parcelable.Creator<CarInsuranceResp> {
            // Each !! throws if a required string was written as null. needRenew reads a second
            // int only when the first int, its marker, is nonzero.
            override fun createFromParcel(source: Parcel) = CarInsuranceResp(
                uuid = source.readString()!!,
                type = source.readInt(),
                typeDispay = source.readString()!!,
                dateBegin = source.readString()!!,
                dateEnd = source.readString()!!,
                number = source.readString(),
                series = source.readString(),
                needRenew = if(source.readInt() == 0) null else (source.readInt() != 0),
                insuranceCompany = source.readString()!!
            )

            override fun newArray(size: Int): Array<CarInsuranceResp?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(uuid)
        writeInt(type)
        writeString(typeDispay)
        writeString(dateBegin)
        writeString(dateEnd)
        writeString(number)
        writeString(series)

        writeInt(
            if(needRenew == null)
                0
            else {
                // This runs while the outer argument is still being evaluated, so the marker is
                // written before the value: true writes 1 then 1, false writes 1 then 0, and null
                // writes only 0.
                writeInt(1)
                if (needRenew) 1 else 0
            }
        )

        writeString(insuranceCompany)
    }
}
