/*
 * User actions from the bottom sheet; clicking an item carries that item's selectable model.
 */
package ru.welratec.keyauto.app.bottomsheetsingleselector.mvi

import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel

sealed class UiEvent {
    data class ItemClicked(val item: SelectableListItemUIModel): UiEvent()
}
