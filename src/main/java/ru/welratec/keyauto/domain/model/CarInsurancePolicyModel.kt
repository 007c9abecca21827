/*
 * Describes one insurance policy of a car and writes it to a Parcel field by field. Dates go
 * through Java serialization, the policy type is stored as its enum constant name, and needRenew
 * is stored as 1 or 0. The Parcel constructor reads every field back in the same order.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType

data class CarInsurancePolicyModel(
    val uuid: String,
    val startDate: DateTime,
    val endDate: DateTime,
    val type: InsurancePolicyType,
    val insuranceCompanyName: String,
    val number: String,
    val needRenew: Boolean,
    val series: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime,
        InsurancePolicyType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(type.name)
        parcel.writeString(insuranceCompanyName)
        parcel.writeString(number)
        parcel.writeInt(if (needRenew) 1 else 0)
        parcel.writeString(series)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInsurancePolicyModel> {
        override fun createFromParcel(parcel: Parcel): CarInsurancePolicyModel {
            return CarInsurancePolicyModel(parcel)
        }

        override fun newArray(size: Int): Array<CarInsurancePolicyModel?> {
            return arrayOfNulls(size)
        }
    }
}
