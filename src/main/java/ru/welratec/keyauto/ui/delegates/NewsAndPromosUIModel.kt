/*
 * Holds the display data of one news or promo entry and tells the list differ how to match and
 * compare entries across updates.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class NewsAndPromosUIModel(
    val id: Long,
    val title: String,
    val titlePreview: String,
    val image: String,
    val link: String,
    val text: String,
    val textPreview: String,
    val label: String?,
    val labelColor: String,
    val publicationDate: String,
    val validationDate: String,
    val created: String
) : DiffItem {

    /**
     * Entries match by id, except that an id of -1 never matches anything, itself included, so
     * such entries count as different items on every update.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewsAndPromosUIModel
                && id != -1L
                && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewsAndPromosUIModel
                && title == newItem.title
                && image == newItem.image
                && link == newItem.link
                && text == newItem.text
                && textPreview == newItem.textPreview
                && label == newItem.label
                && labelColor == newItem.labelColor
                && publicationDate == newItem.publicationDate
                && validationDate == newItem.validationDate
                && created == newItem.created
    }
}
