package ru.welratec.keyauto.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsultantsScheduleModel(
    var schedule: List<ScheduleModel>
):Parcelable {

    // Narrows the slots of every schedule entry to the given consultant
    fun getConsultantSchedule(consultantGuid: String): List<ScheduleModel> {
        // The returned list and its elements are new, so this.schedule keeps all its slots.
        return schedule.mapTo(ArrayList(this.schedule.size)){
            val slots = it.getConsultantSlots(consultantGuid)
            it.copy(slots = slots)
        }
    }
}
