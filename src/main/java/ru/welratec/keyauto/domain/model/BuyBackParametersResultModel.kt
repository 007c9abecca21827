/*
 * Combines one chosen parameter value with the kind of parameter it belongs to and parcels both.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BuyBackParametersResultModel(
    val buyBackParameters: BuyBackParametersModel,
    val parametersType: BuyBackParametersTypeByLabel
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyBackParametersResultModel> {
        override fun createFromParcel(parcel: Parcel): BuyBackParametersResultModel {
            return BuyBackParametersResultModel(
                buyBackParameters = BuyBackParametersModel.createFromParcel(parcel),
                parametersType = BuyBackParametersTypeByLabel.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<BuyBackParametersResultModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested model is written inline, with no flag, before the enum name, so
        // createFromParcel delegates to BuyBackParametersModel first and then reads the name;
        // swapping the order would misalign every read.
        buyBackParameters.writeToParcel(parcel, flags)
        parcel.writeString(parametersType.name)
    }
}
