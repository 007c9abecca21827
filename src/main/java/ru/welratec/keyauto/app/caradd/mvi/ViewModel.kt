/*
 * Immutable screen state for adding a car: progress and content visibility, request-button
 * enablement, and diffable list items.
 */
package ru.welratec.keyauto.app.caradd.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>,
    val isContentVisible: Boolean
)
