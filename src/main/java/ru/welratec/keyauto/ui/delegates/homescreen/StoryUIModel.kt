/*
 * Holds one story tile's display data, diffed by id for identity and by data-class equality for
 * content.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class StoryUIModel(
    val id: Long,
    val title: String,
    val label: String?,
    val labelColor: String,
    val image: String?,
    val isRead: Boolean,
    var picPosition: Int = 1,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is StoryUIModel
            && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is StoryUIModel
            && this == newItem
}
