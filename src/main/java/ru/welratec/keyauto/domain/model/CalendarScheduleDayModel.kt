package ru.welratec.keyauto.domain.model

import org.joda.time.DateTime

/**
 * Модель дня расписания.
 *
 * @property dayId идентификатор дня
 * @property dayDateTime  день
 * @property slots значение доступных интервалов запси в этот день. Если его нет, то записи нет
 */
data class CalendarScheduleDayModel(
    val dayId: Int,
    val dayDateTime: DateTime,
    var slots: MutableList<CalendarScheduleSlotModel> = mutableListOf()
) {

    /**
     * Проверяет есть ли доступные слоты для записи
     */
    fun haveSlots() = slots.isNotEmpty()

    /**
     * Добавляет присутствующие слоты в день расписания
     */
    fun addPresentScheduleSlotsToScheduleDay(scheduleSlots: List<SlotModel>) {
        // Empty input leaves slots untouched. Otherwise entries are appended, not replaced, so
        // repeating a call duplicates slots.
        if (scheduleSlots.isNotEmpty()) {
            // Each slot keeps its dateTime, which getSlotByDateTime matches by instant via
            // isEqual.
            slots.addAll(scheduleSlots.map {
                CalendarScheduleSlotModel(
                    it.dateTime, it.consultantsGuids.toMutableList()
                )
            })
        }
    }

    /**
     * Поиск интервала/слота [CalendarScheduleSlotModel] по дате [dayDateTime]
     */
    fun getSlotByDateTime(dayDateTime: DateTime): CalendarScheduleSlotModel? =
        slots.firstOrNull { it.dateTime.isEqual(dayDateTime) }
}
