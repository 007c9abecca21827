/*
 * Lists every user action on the profile-deletion screen. Bindings maps each one to a single wish,
 * and both push events carry the switch's new value.
 */
package ru.welratec.keyauto.app.profiledelete.mvi

sealed class UiEvent {
    data object RefreshData : UiEvent()
    data object EditProfileClicked : UiEvent()
    data object OpenProfile : UiEvent()
    data class ServicePushChanged(val isServicePushEnabled: Boolean) : UiEvent()
    data class NewsPushChanged(val isNewsPushEnabled: Boolean) : UiEvent()
    data object LogoutClicked : UiEvent()
    data object CancelDeleteClicked : UiEvent()
}
