/*
 * What the profile screen renders: a progress flag and the ordered card list.
 */
package ru.welratec.keyauto.app.profile.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>
)
