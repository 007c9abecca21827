/*
 * Data for one filter button: tag identifies the filter, itemsCount feeds the badge, the drawables
 * default to no start icon and a down arrow at the end, and isEnabled sets whether the row accepts
 * taps.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import androidx.annotation.DrawableRes
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R

data class FilterActionUIModel(
    val title: String,
    val tag: String?,
    val itemsCount: Int,
    @DrawableRes val drawableStart: Int = 0,
    @DrawableRes val drawableEnd: Int = R.drawable.ic_arrow_bottom,
    val isEnabled: Boolean = true
) : DiffItem {
    /**
     * Two models are the same filter when their tags match, including when both tags are null.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FilterActionUIModel && tag == newItem.tag

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is FilterActionUIModel && tag == newItem.tag &&
                title == newItem.title && itemsCount == newItem.itemsCount &&
                isEnabled == newItem.isEnabled
}
