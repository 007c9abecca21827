/*
 * Describes a requested insurance by request, dealer and car ids plus a policy type, and parcels
 * these four fields in a fixed order.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType

data class RequestedInsuranceModel(
    val requestId: Long = 0L,
    val dealerId: Long = 0L,
    val carId: Long = 0L,
    val requestedInsuranceType: InsurancePolicyType = InsurancePolicyType.OSAGO
) : Parcelable {

    /**
     * The policy type travels as its constant name, so valueOf throws if the name has no matching
     * InsurancePolicyType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        InsurancePolicyType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(requestId)
        parcel.writeLong(dealerId)
        parcel.writeLong(carId)
        parcel.writeString(requestedInsuranceType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<RequestedInsuranceModel> {
        override fun createFromParcel(parcel: Parcel): RequestedInsuranceModel {
            return RequestedInsuranceModel(parcel)
        }

        override fun newArray(size: Int): Array<RequestedInsuranceModel?> {
            return arrayOfNulls(size)
        }
    }
}
