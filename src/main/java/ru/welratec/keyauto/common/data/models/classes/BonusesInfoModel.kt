/*
 * Holds one bonus information entry, with a default for every field, and copies it into an Android
 * Parcel. The companion CREATOR rebuilds the entry by reading the values back in the exact order
 * writeToParcel wrote them.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class BonusesInfoModel(
    var id: Long = -1,
    var title: String = "",
    var text: String = "",
    var isActual: Boolean = false,
    var created: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(text)
        // The boolean is stored as an int, 1 for true and 0 for false. The reader treats any
        // non-zero int as true.
        dest.writeInt(if (isActual) 1 else 0)
        dest.writeString(created)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BonusesInfoModel> =
            object : Parcelable.Creator<BonusesInfoModel> {
                override fun createFromParcel(source: Parcel): BonusesInfoModel {
                    val id = source.readLong()
                    val title = source.readString()!!
                    val text = source.readString()!!
                    val isActual = source.readInt() != 0
                    val created = source.readString()!!

                    return BonusesInfoModel(id, title, text, isActual, created)
                }

                override fun newArray(size: Int): Array<BonusesInfoModel?> = arrayOfNulls(size)
            }
    }
}
