/*
 * Draws a paged list's loading footer. The footer has no data and no listeners, so the holder
 * never overrides bind and only inflates the layout. Its presence in the list alone decides
 * whether the progress row shows. The delegate is picked only for rows whose model is a
 * LoadMoreFooterUIModel.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemLoadMoreFooterBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The progress row at the end of a paged list while the next page loads.
 */
class LoadMoreFooterDelegate : BaseDelegate<LoadMoreFooterUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is LoadMoreFooterUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemLoadMoreFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Never overrides bind; what it shows comes entirely from the inflated layout.
     */
    class ViewHolder(binding: ItemLoadMoreFooterBinding) : BaseViewHolder<LoadMoreFooterUIModel>(binding.root)
}
