/*
 * Screen render state: a loading flag plus list items for an adapter.
 */
package ru.welratec.keyauto.app.profiledelete.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>
)
