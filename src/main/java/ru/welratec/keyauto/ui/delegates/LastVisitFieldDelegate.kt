/*
 * Shows a title and content row for LastVisitFieldUIModel items in a delegate-based list. The
 * delegate claims any item of that type and inflates the row layout. The holder sets both texts,
 * then passes opposite flags from a single blank-content test to the tvUnknown and tvContent
 * views.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemLastVisitFieldBinding

class LastVisitFieldDelegate : BaseDelegate<LastVisitFieldUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is LastVisitFieldUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while the list attaches the view itself later.
        val binding = ItemLastVisitFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }


    class ViewHolder(private val binding: ItemLastVisitFieldBinding) :
        BaseViewHolder<LastVisitFieldUIModel>(binding.root) {
        override fun bind(item: LastVisitFieldUIModel) {
            super.bind(item)
            binding.tvTitle.text = item.title
            binding.tvContent.text = item.content
            // isBlank also counts whitespace-only content, so a value like "  " gets the same
            // treatment as an empty one.
            binding.tvUnknown.toggleVisibility(item.content.isBlank())
            binding.tvContent.toggleVisibility(!item.content.isBlank())
        }
    }
}
