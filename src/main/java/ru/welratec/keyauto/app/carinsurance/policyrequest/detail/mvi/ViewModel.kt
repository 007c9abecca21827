/*
 * Screen state rebuilt from feature state on each emission; data holds one diffable detail row.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnChangeRequestEnabled: Boolean,
    val isBtnCancelEnabled: Boolean,
    val data: List<DiffItem>
)
