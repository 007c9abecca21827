/*
 * Holds the rendered car type and filter rows plus whether apply is enabled.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val carTypes: List<DiffItem>,
    val filters: List<DiffItem>,
    val applyEnabled: Boolean
) {
}
