/*
 * User actions on the profile-edit screen. Text events carry the field's text, the birthday event
 * carries the chosen date, and the others carry no data.
 */
package ru.welratec.keyauto.app.profileedit.mvi

import org.joda.time.DateTime

sealed class UiEvent {
    data class NameFieldChanging(val text: String) : UiEvent()
    data class EmailFieldChanging(val text: String) : UiEvent()
    data class BirthdaySelected(val date: DateTime) : UiEvent()
    object CityClicked : UiEvent()
    object SaveClicked : UiEvent()
    object CloseClicked : UiEvent()
}
