/*
 * Carries an equipment package, made of a name and its list of descriptions, through Android
 * Parcels. writeToParcel writes the list first and the name second, and Creator reads them back in
 * that same order. The @JvmField CREATOR gives the framework a static field through which to reach
 * Creator.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

/**
 * Модель описания дополнительного оборудования
 *
 * @property descriptions - список доступного оборудования
 * @property name - название пакета оборудования
 */
data class CarAdditionalModel(
    var descriptions: List<String>,
    var name: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(descriptions)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarAdditionalModel> {
        override fun createFromParcel(parcel: Parcel): CarAdditionalModel {
            // Both reads use !!, so a null list or a null name in the Parcel throws instead of
            // building a model.
            return CarAdditionalModel(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CarAdditionalModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarAdditionalModel> = Creator()
    }
}
