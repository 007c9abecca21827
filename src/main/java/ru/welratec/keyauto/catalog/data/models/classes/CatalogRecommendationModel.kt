/*
 * Pairs a recommendation's id, name, description and image string with a CatalogQueryModel, and
 * makes the whole record Parcelable. The query's fields are written inline after the strings with
 * no type marker. The reader therefore calls CatalogQueryModel.createFromParcel directly at that
 * same position.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class CatalogRecommendationModel(
    var id: Long,
    var name: String,
    var description: String,
    var image: String,
    var query: CatalogQueryModel
) : Parcelable {

    /**
     * Each readString is asserted non-null, which matches the non-null strings that writeToParcel
     * stores.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        CatalogQueryModel.createFromParcel(parcel)
    ) {}

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(image)
        query.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CatalogRecommendationModel> {
        override fun createFromParcel(parcel: Parcel): CatalogRecommendationModel {
            return CatalogRecommendationModel(parcel)
        }

        override fun newArray(size: Int): Array<CatalogRecommendationModel?> {
            return arrayOfNulls(size)
        }
    }
}
