/*
 * Holds the object a notification points to and writes it into a Parcel, and NotificationModel
 * nests this data in its own parcel. CREATOR reads exactly what writeToParcel produced: the id, an
 * optional carId, the type and the url.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class NotificationRelatedObjectModel(
        val id: Long,
        val carId: Long?,
        val type: String?,
        val url: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationRelatedObjectModel> = object : Parcelable.Creator<NotificationRelatedObjectModel> {
            override fun createFromParcel(parcel: Parcel): NotificationRelatedObjectModel {
                return NotificationRelatedObjectModel(
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<NotificationRelatedObjectModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)

        // A Long? can't be written directly, so a 0 or 1 flag comes before the value. For carId 42
        // the parcel holds 1 then 42, and for null it holds only 0.
        if (carId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(carId)
        }

        // writeString accepts null here, and readString returns it as null, so type and url need
        // no marker.
        dest.writeString(type)
        dest.writeString(url)
    }
}
