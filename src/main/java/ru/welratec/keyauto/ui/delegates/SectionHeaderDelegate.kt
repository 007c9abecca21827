/*
 * Renders a section header row: the adapter picks this delegate for any SectionHeaderUIModel,
 * inflates the header layout and shows the model's name as the header text.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemSectionHeaderBinding

class SectionHeaderDelegate : BaseDelegate<SectionHeaderUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean = item is SectionHeaderUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself; the parent
        // is still passed so the layout params come from it.
        val binding = ItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: ItemSectionHeaderBinding) : BaseViewHolder<SectionHeaderUIModel>(binding.root) {

        override fun bind(item: SectionHeaderUIModel) {
            super.bind(item)
            binding.header.setText(item.name)
        }
    }
}
