/*
 * Diffs one news block: two blocks are the same item when their ids match, and they have the same
 * contents only when their page lists match page by page, by identity and by content.
 */
package ru.welratec.keyauto.ui.delegates.contactscreen

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ContactNewsUIModel(
    val id: Long,
    val news: List<NewsAndPromosPageUIModel>,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ContactNewsUIModel && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ContactNewsUIModel) return false
        // The size check comes first, so indexing newItem.news below stays in range.
        if (news.size != newItem.news.size) return false
        return id == newItem.id && news.indices.all {
            news[it].areItemsTheSame(newItem.news[it]) && news[it].areContentsTheSame(newItem.news[it])
        }
    }
}
