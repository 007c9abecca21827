/*
 * Screen actions the user can trigger, each mapped to exactly one NewsFeature wish.
 */
package ru.welratec.keyauto.app.news.mvi

sealed class UiEvent {

    object LoadNexPage : UiEvent()

    object RefreshData : UiEvent()

    data class NewsCardClicked(val id: Long) : UiEvent()

    data class CallClicked(val number: String) : UiEvent()
}
