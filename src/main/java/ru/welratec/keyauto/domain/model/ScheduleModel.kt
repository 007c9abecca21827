package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * One day of the consultants' schedule with its free slots.
 */
@Parcelize
data class ScheduleModel(
    val date: DateTime,
    var slots: List<SlotModel>
) : Parcelable {

    /**
     * The slots in which the consultant with [consultantGuid] is free.
     */
    fun getConsultantSlots(consultantGuid: String): List<SlotModel> =
        slots.filter { it.consultantsGuids.contains(consultantGuid) }
}
