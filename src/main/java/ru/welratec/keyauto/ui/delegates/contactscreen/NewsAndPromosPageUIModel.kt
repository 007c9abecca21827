/*
 * Row model for a news-and-promos list that tells a diffing adapter which rows are the same entry
 * and whether a row must be redrawn. Identity rests on id alone, and content equality compares the
 * displayed fields.
 */
package ru.welratec.keyauto.ui.delegates.contactscreen

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class NewsAndPromosPageUIModel(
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

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // An id of -1 never matches, so such a row is always treated as a new entry.
        if(newItem is NewsAndPromosPageUIModel && id != -1.toLong()) return id == newItem.id
        return false
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is NewsAndPromosPageUIModel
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
