/*
 * Labels and checked states for a switch row; a null second label means one switch.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class SwitchParametersUIModel(
    val firstParameterLabel: String,
    val secondParameterLabel: String?,
    val firstIsChecked: Boolean,
    val secondIsChecked: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is SwitchParametersUIModel

    /**
     * This is not a data class and declares no equals, so == falls back to identity and contents
     * match only for the same instance.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is SwitchParametersUIModel && newItem == this
}
