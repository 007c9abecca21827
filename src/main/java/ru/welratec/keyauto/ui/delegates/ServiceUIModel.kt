/*
 * Holds one service row's display text, flags and navigation destination, and tells the list diff
 * how rows compare.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ServiceUIModel(
    val serviceType: ServiceType,
    val title: String,
    val subtitle: String?,
    val label: String?,
    val isLabelOutlined: Boolean,
    val isNeedToConfirm: Boolean,
    val isClickable: Boolean,
    val destinationOnCLick : NavigationDestination
) : DiffItem {

    /**
     * Any two service rows count as the same item, whatever their type or title.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is ServiceUIModel

    /**
     * Only text and clickability count here, so changes to the other fields leave the content
     * equal.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is ServiceUIModel
                && title == newItem.title
                && subtitle == newItem.subtitle
                && label == newItem.label
                && isClickable == newItem.isClickable
}
