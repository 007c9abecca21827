/*
 * Bundles optional car parameters with an optional profile and parcels both. The car list is
 * written as a presence flag, a count and each entry's own writeToParcel output, then the profile
 * goes through the Parcel's generic parcelable path.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.classes.ProfileModel

data class BuyBackFormModel(
    val carInfo: List<BuyBackCatalogListModel>?,
    val profile: ProfileModel?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyBackFormModel> {
        override fun createFromParcel(parcel: Parcel): BuyBackFormModel {
            return BuyBackFormModel(
                carInfo = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BuyBackCatalogListModel
                        .CREATOR
                        .createFromParcel(parcel)
                },
                profile = parcel.readParcelable(BuyBackFormModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BuyBackFormModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (carInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(carInfo.size)
            for (model in carInfo) {
                model.writeToParcel(parcel, flags)
            }
        }
        // Read back with this class's class loader so ProfileModel can be resolved.
        parcel.writeParcelable(profile, flags)
    }
}
