/*
 * Lists the user actions the dealership filter screen emits; Bindings maps each one to a single
 * feature Wish.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi

import ru.welratec.keyauto.app.contactsdealerships.DealershipFilterTypes

sealed class UiEvent {
    data class CarTypeClicked(val id: Long): UiEvent()
    data class FilterClicked(val filterType: DealershipFilterTypes): UiEvent()
    object ClearFilters: UiEvent()
    object ApplyFilters: UiEvent()
    object Finish: UiEvent()
}
