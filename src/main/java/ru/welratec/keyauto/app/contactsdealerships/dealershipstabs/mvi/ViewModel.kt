/*
 * Holds the filter items and flags the view needs to draw the dealerships tabs screen.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi

import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipScreenMode
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ViewModel(
    val data: List<DiffItem>,
    val isAnyFilterSelected: Boolean,
    val currentMode: DealershipScreenMode,
    val hasUnreadNotifications: Boolean
)
