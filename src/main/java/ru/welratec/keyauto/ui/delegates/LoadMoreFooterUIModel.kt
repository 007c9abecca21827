package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Every footer matches every other footer in identity and content, so swapping one never rebinds
 * it. A row of another type never matches a footer.
 */
open class LoadMoreFooterUIModel : ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterUIModel() {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is LoadMoreFooterUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is LoadMoreFooterUIModel
    }
}
