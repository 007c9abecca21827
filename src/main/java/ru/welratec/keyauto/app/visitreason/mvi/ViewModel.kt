/*
 * Holds the rendered screen state: ordered rows and whether the call button shows.
 */
package ru.welratec.keyauto.app.visitreason.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isBtnCallVisible: Boolean
)
