package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Every footer matches every other in identity and content, so swapping one never rebinds it.
 */
open class LoadMoreFooterUIModel : ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterUIModel() {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return true
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }
}
