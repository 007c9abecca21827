/*
 * Carries a single Boolean flag through Android Parcels by storing it as an Int. Creator turns
 * that Int back into the flag, and the @JvmField CREATOR makes Creator reachable as a static
 * field.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

/**
 * Модель данных про доступность кредитования и лизинга на карточке
 *
 * @property state - признак видимости кредитования и лизинга
 */
data class CarPaymentAvailabilityModel(
    var state: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0. createFromParcel then treats any nonzero Int as
        // true.
        parcel.writeInt(if (state) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarPaymentAvailabilityModel> {
        override fun createFromParcel(parcel: Parcel): CarPaymentAvailabilityModel {
            return CarPaymentAvailabilityModel(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CarPaymentAvailabilityModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarPaymentAvailabilityModel> = Creator()
    }
}
