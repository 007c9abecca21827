package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Both checks return true for any newItem, even one of another type, since newItem is never
 * type-checked.
 */
open class LoadMoreFooterUIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = true
    override fun areContentsTheSame(newItem: DiffItem): Boolean = true
}
