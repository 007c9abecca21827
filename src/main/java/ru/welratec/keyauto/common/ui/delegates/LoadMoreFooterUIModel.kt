package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Both checks return true only when newItem is also a load-more footer.
 */
open class LoadMoreFooterUIModel : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is LoadMoreFooterUIModel
    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is LoadMoreFooterUIModel
}
