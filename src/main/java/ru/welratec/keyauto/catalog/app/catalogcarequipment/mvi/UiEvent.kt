/*
 * Closed set of user actions the equipment screen reports; only the dealership call tap.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi

sealed class UiEvent {
    object DealershipCallClicked : UiEvent()
}
