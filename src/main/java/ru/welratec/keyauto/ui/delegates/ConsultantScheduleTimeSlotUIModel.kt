/*
 * An immutable model for one time slot. areItemsTheSame matches any two slot models, and
 * areContentsTheSame compares the text, the selection and the slot time, so a change in any of
 * these rebinds the row.
 */
package ru.welratec.keyauto.ui.delegates

import org.joda.time.DateTime
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ConsultantScheduleTimeSlotUIModel(
    val timeText: String,
    val slotTime: DateTime,
    val selected: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is ConsultantScheduleTimeSlotUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is ConsultantScheduleTimeSlotUIModel &&
                this.timeText == newItem.timeText &&
                this.selected == newItem.selected &&
                this.slotTime == newItem.slotTime
    }
}
