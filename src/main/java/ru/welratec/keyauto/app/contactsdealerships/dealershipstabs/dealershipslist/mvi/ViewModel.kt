/*
 * Renderable screen state: diffable list items and whether the search field is shown.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isSearchVisible: Boolean
)
