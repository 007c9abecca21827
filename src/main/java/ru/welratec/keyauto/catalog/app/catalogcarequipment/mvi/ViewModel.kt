/*
 * Render state for the screen: a progress flag plus the diffable list items.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(val isProgressVisible: Boolean, val data: List<DiffItem>)
