/*
 * Render state: loader visibility and the list items to display.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel (
    val isMainLoaderVisible: Boolean,
    val data: List<DiffItem>
)
