/*
 * Names the two directions a calendar schedule arrow can point.
 */
package ru.welratec.keyauto.domain.model

enum class CalendarScheduleArrowDirection {
    LEFT,
    RIGHT
}
