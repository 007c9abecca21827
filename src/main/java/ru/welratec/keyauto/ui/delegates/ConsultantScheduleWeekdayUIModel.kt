/*
 * Holds the display state of one weekday cell in the consultant schedule, and tells the list
 * differ how to compare two such cells.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ConsultantScheduleWeekdayUIModel(
        val weekdayId: Int,
        val weekDayName: String,
        val weekdayDay: String,
        val current: Boolean,
        val selected: Boolean,
        val enabled: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ConsultantScheduleWeekdayUIModel
    /**
     * Contents match only when all six fields are equal, so a change in the selected, enabled or
     * current flag leads to a rebind of that cell.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is ConsultantScheduleWeekdayUIModel &&
                (weekdayId == newItem.weekdayId && weekDayName == newItem.weekDayName && weekdayDay == newItem.weekdayDay && current == newItem.current && selected == newItem.selected && enabled == newItem.enabled)
    }
}
