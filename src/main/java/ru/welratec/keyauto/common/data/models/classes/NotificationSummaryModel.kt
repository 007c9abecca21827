/*
 * Summarizes notifications as the latest one, if any, plus an unread count and a mutable stub
 * flag, and passes them through a Parcel. The nested notification is written by its own
 * writeToParcel after a presence marker, so CREATOR calls its reader at the same point when
 * unpacking.
 */
package ru.welratec.keyauto.common.data.models.classes

import android.os.Parcel
import android.os.Parcelable

data class NotificationSummaryModel(
        val lastNotification: NotificationModel?,
        val unreadCount: Long,
        var stub: Boolean
) : Parcelable {
    companion object {
        /**
         * Returns a placeholder with no notification, zero unread and stub set to true.
         */
        fun createFakeInstance(): NotificationSummaryModel {
            return NotificationSummaryModel(null, 0, true)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSummaryModel> = object : Parcelable.Creator<NotificationSummaryModel> {
            override fun createFromParcel(parcel: Parcel): NotificationSummaryModel {
                return NotificationSummaryModel(
                        if (parcel.readInt() == 0) null else NotificationModel.CREATOR.createFromParcel(parcel),
                        parcel.readLong(),
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<NotificationSummaryModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (lastNotification == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            lastNotification.writeToParcel(dest, flags);
        }

        dest.writeLong(unreadCount)
        dest.writeInt(if (stub) 1 else 0)
    }
}
