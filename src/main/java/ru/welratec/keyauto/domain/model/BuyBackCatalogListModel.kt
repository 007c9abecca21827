/*
 * Carries one catalog parameter with its kind, an optional list of selectable values and an
 * optional chosen value id, and flattens it into an Android Parcel. createFromParcel reads fields
 * in the exact order writeToParcel writes them: id, label name, list flag, count and items, then
 * id flag and value.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BuyBackCatalogListModel(
    val id: Long,
    val label: BuyBackParametersTypeByLabel,
    val parameterValue: List<BuyBackParametersModel>?,
    val currentValueId: Long?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyBackCatalogListModel> {
        override fun createFromParcel(parcel: Parcel): BuyBackCatalogListModel {
            return BuyBackCatalogListModel(
                id = parcel.readLong(),
                label = BuyBackParametersTypeByLabel.valueOf(parcel.readString()!!),
                parameterValue = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BuyBackParametersModel
                        .CREATOR
                        .createFromParcel(parcel)
                },
                currentValueId = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<BuyBackCatalogListModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Stored by name; valueOf on read throws if the name matches no constant.
        parcel.writeString(label.name)
        if (parameterValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parameterValue.size)
            for (model in parameterValue) {
                model.writeToParcel(parcel, flags)
            }
        }
        // Same flag scheme; the long follows only when the flag is 1.
        if (currentValueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(currentValueId)
        }
    }
}
