/*
 * Wraps the whole catalog as a list of BuyBackCatalogListModel entries and parcels it as a count
 * followed by each entry written in turn.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BuyBackCatalogModel(
    val catalog: List<BuyBackCatalogListModel>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BuyBackCatalogModel> {
        override fun createFromParcel(parcel: Parcel): BuyBackCatalogModel {
            return BuyBackCatalogModel(
                catalog = List(parcel.readInt()) { BuyBackCatalogListModel.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<BuyBackCatalogModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first: createFromParcel sizes the list from it and reads exactly
        // that many entries.
        parcel.writeInt(catalog.size)
        for (model in catalog) {
            model.writeToParcel(parcel, flags)
        }
    }
}
