/*
 * User actions on the sort screen, which Bindings maps to feature Wishes.
 */
package ru.welratec.keyauto.catalog.app.catalogsort.mvi

import ru.welratec.keyauto.common.data.models.enums.CatalogSortType

sealed class UiEvent {
    data class SortTypeClicked(val sortType: CatalogSortType) : UiEvent()
    object CancelInvoked : UiEvent()
    object ApplyClicked : UiEvent()
}
