package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Модель расписания слота, в котором указаны возможно список доступных консультантов
 *
 * @property dateTime дата и время интервала
 * @property consultantsGuids список гуидов консультантов, для записи в этот слот
 */
@Suppress("EqualsOrHashCode")
data class CalendarScheduleSlotModel(
    var dateTime: DateTime,
    var consultantsGuids: MutableList<String>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel: DateTime first as a Serializable, then the GUID
        // list.
        dest.writeSerializable(dateTime)
        // A null list is written as a null marker, so createStringArrayList restores null, not an
        // empty list.
        dest.writeStringList(consultantsGuids)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarScheduleSlotModel> = object : Parcelable.Creator<CalendarScheduleSlotModel> {
            // The cast relies on the DateTime being written first.
            override fun createFromParcel(source: Parcel): CalendarScheduleSlotModel = CalendarScheduleSlotModel(
                source.readSerializable() as DateTime,
                source.createStringArrayList()
            )

            override fun newArray(size: Int): Array<CalendarScheduleSlotModel?> = arrayOfNulls(size)
        }
    }
}
