/*
 * Holds an insurance policy request, with its dealership, status, policy type and optional car,
 * and lets Android pass it between components through a Parcel. Each level (Brand, Car and the
 * outer model) writes its fields in a fixed order in writeToParcel, and its Parcel constructor
 * reads them back in that same order, so both sides must always change together. Enums travel as
 * their constant names. The car is preceded by an int presence flag.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType

data class CarInsuranceRequestPolicyModel(
    val id: Long = 0,
    val dealershipModel: DealershipModel?,
    val uuid: String,
    val state: PolicyRequestStatus,
    val stateDisplay: String,
    val insuranceCompany: String,
    val insuranceType: InsurancePolicyType,
    val car: Car?,
    ) : Parcelable {

    data class Car(
        val id: Long,
        val name: String,
        val brand: Brand,
        ) : Parcelable {

        data class Brand(
            val id: Long,
            val name: String,
            ) : Parcelable {

            constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Brand> {
                override fun createFromParcel(parcel: Parcel): Brand {
                    return Brand(parcel)
                }

                override fun newArray(size: Int): Array<Brand?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // The brand is written inline, without a presence flag
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            Brand(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            // Brand's long and string follow the car's name directly, which is exactly what
            // Brand(parcel) in the Car constructor consumes.
            brand.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Car> {
            override fun createFromParcel(parcel: Parcel): Car {
                return Car(parcel)
            }

            override fun newArray(size: Int): Array<Car?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable(CarInsuranceRequestPolicyModel::class.java.classLoader),
        parcel.readString()!!,
        PolicyRequestStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        InsurancePolicyType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else Car(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(dealershipModel, flags)
        parcel.writeString(uuid)
        parcel.writeString(state.name)
        parcel.writeString(stateDisplay)
        parcel.writeString(insuranceCompany)
        parcel.writeString(insuranceType.name)
        // let returns Unit from writeToParcel, never null, so the elvis branch runs only when car
        // is null.
        car?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInsuranceRequestPolicyModel> {
        override fun createFromParcel(parcel: Parcel): CarInsuranceRequestPolicyModel {
            return CarInsuranceRequestPolicyModel(parcel)
        }

        override fun newArray(size: Int): Array<CarInsuranceRequestPolicyModel?> {
            return arrayOfNulls(size)
        }
    }
}
