/*
 * Holds a car's insurance policy requests and its issued policies, and moves both through a
 * Parcel. Each list is written as its size followed by every element. The Parcel constructor reads
 * the size first, then rebuilds that many elements with each type's creator. Requests always come
 * before policies.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

class CarInsurancePoliciesModel(
    val requests: List<CarInsuranceRequestPolicyModel>,
    val policies: List<CarInsurancePolicyModel>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<CarInsuranceRequestPolicyModel>().apply {
            // An empty list writes a size of 0, so repeat runs zero times and an empty list comes
            // back.
            val requestsSize = parcel.readInt()
            repeat(requestsSize) {
                add(CarInsuranceRequestPolicyModel.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<CarInsurancePolicyModel>().apply {
            val policiesSize = parcel.readInt()
            repeat(policiesSize) {
                add(CarInsurancePolicyModel.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requests.size)
        requests.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(policies.size)
        policies.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CarInsurancePoliciesModel> {
        override fun createFromParcel(parcel: Parcel): CarInsurancePoliciesModel {
            return CarInsurancePoliciesModel(parcel)
        }

        override fun newArray(size: Int): Array<CarInsurancePoliciesModel?> {
            return arrayOfNulls(size)
        }
    }
}
