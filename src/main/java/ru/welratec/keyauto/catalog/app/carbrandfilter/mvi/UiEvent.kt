/*
 * User actions on the car brand filter screen, which Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter.mvi

sealed class UiEvent {
    object ClearFilters : UiEvent()
    data class CarBrandClicked(val id: String) : UiEvent()
    object ApplyClicked : UiEvent()
}
