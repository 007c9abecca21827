/*
 * Every action the profile screen can report, each mapped to a feature wish in Bindings, with the
 * two toggles carrying the new switch value.
 */
package ru.welratec.keyauto.app.profile.mvi

sealed class UiEvent {
    data class ServicePushChanged(val isServicePushEnabled: Boolean) : UiEvent()
    data class NewsPushChanged(val isNewsPushEnabled: Boolean) : UiEvent()
    data object EditProfileClicked : UiEvent()
    data object DeleteProfileClicked : UiEvent()
    data object LogoutClicked : UiEvent()
    data object RefreshData : UiEvent()
    data object OpenMainScreen : UiEvent()
    data object ReportProblemClicked : UiEvent()
}
