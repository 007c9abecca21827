/*
 * Names the car info buttons a CarInfoButtonsUIModel can enable.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

internal enum class ButtonsTags {
    INSURANCE_POLICY, BUYBACK_CAR
}
