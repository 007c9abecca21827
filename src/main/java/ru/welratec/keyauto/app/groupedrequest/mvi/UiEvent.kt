/*
 * Actions the grouped-request screen can send. Each one is mapped to exactly one feature wish.
 * Only OrderClicked and FilterChanged carry data.
 */
package ru.welratec.keyauto.app.groupedrequest.mvi

import ru.welratec.keyauto.app.bottomsheetsingleselector.model.FilterTypes
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle

sealed class UiEvent {
    object RefreshData : UiEvent()
    data class OrderClicked(val id: Long, val backgroundStyle: BackgroundStyle) : UiEvent()
    object CreateRequestClicked : UiEvent()
    object CallPressed : UiEvent()
    object UpdateListClicked : UiEvent()
    object FilterRequests : UiEvent()
    data class FilterChanged(val filterType: FilterTypes) : UiEvent()
}
