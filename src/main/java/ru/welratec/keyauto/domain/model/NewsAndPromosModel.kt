/*
 * Holds one page of news and promotions with the next and previous page references, and turns it
 * into a Parcel and back. Each result is written inline through its own writeToParcel and read
 * back through its CREATOR. Both sides therefore depend on NewsAndActionsResultModel keeping its
 * read and write orders in step.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable

data class NewsAndPromosModel(
    var next: String? = "",
    var previous: String? = "",
    var results: List<NewsAndActionsResultModel> = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        ArrayList<NewsAndActionsResultModel>().also { newsAndPromos ->
            val newsAndPromosSize = parcel.readInt()
            repeat(newsAndPromosSize) {
                newsAndPromos.add(NewsAndActionsResultModel.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(next)
        parcel.writeString(previous)
        // Results carry no type marker, only this count. For two results, the parcel holds 2
        // followed by two item blocks back to back.
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsAndPromosModel> {
        override fun createFromParcel(parcel: Parcel): NewsAndPromosModel {
            return NewsAndPromosModel(parcel)
        }

        override fun newArray(size: Int): Array<NewsAndPromosModel?> {
            return arrayOfNulls(size)
        }
    }
}
