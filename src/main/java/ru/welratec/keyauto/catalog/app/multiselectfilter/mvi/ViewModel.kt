/*
 * The row list the view renders for one feature state.
 */
package ru.welratec.keyauto.catalog.app.multiselectfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>
)
