/*
 * What the screen renders: the radio item list built from feature state.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>
)
