/*
 * What the year picker view renders: year labels and the selected label's index.
 */
package ru.welratec.keyauto.app.caryearpicker.mvi

data class ViewModel(
    val yearData: List<String>,
    val selectedYearPosition: Int
)
