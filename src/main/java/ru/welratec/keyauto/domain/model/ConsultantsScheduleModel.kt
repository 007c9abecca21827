package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsultantsScheduleModel(
    var schedule: List<ScheduleModel>
):Parcelable {

    // Narrows the slots of every schedule entry to the given consultant
    fun getConsultantSchedule(consultantGuid: String): List<ScheduleModel> {
        // The returned list is new, but its elements are the same ScheduleModel objects.
        return schedule.mapTo(ArrayList(this.schedule.size)){
            val slots = it.getConsultantSlots(consultantGuid)
            // Overwrites slots in place, so this.schedule sees the narrowed slots too.
            it.slots = slots
            it
        }
    }
}
