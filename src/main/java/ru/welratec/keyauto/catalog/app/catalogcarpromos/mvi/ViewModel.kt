/*
 * Holds what the promos screen renders: a progress flag and diffable items.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem> )
