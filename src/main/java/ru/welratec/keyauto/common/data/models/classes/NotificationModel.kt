/*
 * Describes one notification and flattens it into a Parcel, nesting an optional related object.
 * writeToParcel and CREATOR share one fixed order: id, the unread flag as an int, the creation
 * time as a Serializable, content, type name, a presence marker followed by the related object,
 * then url. A change on one side must be mirrored on the other, or every later field is misread.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

import ru.welratec.keyauto.common.data.models.enums.NotificationType

data class NotificationModel(
        val id: Long,
        val isUnread: Boolean,
        val created: DateTime,
        val content: String,
        val notificationType: NotificationType,
        val relatedObjectModel: NotificationRelatedObjectModel?,
        val url: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationModel> = object : Parcelable.Creator<NotificationModel> {
            override fun createFromParcel(parcel: Parcel): NotificationModel {
                return NotificationModel(
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as DateTime,
                        parcel.readString()!!,
                        NotificationType.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else NotificationRelatedObjectModel.CREATOR.createFromParcel(parcel),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<NotificationModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (isUnread) 1 else 0)
        dest.writeSerializable(created)
        dest.writeString(content)
        dest.writeString(notificationType.name)

        // The 0 or 1 marker tells the reader whether the related object's fields follow, since the
        // nested writer is skipped for null.
        if (relatedObjectModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            relatedObjectModel.writeToParcel(dest, flags)
        }

        dest.writeString(url)
    }
}
