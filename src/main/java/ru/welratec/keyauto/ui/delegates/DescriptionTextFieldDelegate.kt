/*
 * Renders a description text row in a delegate-based list. The delegate claims
 * DescriptionTextFieldUIModel items and inflates the shared text-field layout. Its view holder
 * writes the text in a fixed white color.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemTextFieldBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.colors

class DescriptionTextFieldDelegate : BaseDelegate<DescriptionTextFieldUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        // An item is claimed by its type alone; the items list and the position are not consulted.
        return item is DescriptionTextFieldUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<DescriptionTextFieldUIModel> {
        // attachToRoot is false because the list attaches the inflated view itself.
        return ViewHolder(ItemTextFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    class ViewHolder(private val binding: ItemTextFieldBinding) :
        BaseViewHolder<DescriptionTextFieldUIModel>(binding.root) {

        override fun bind(item: DescriptionTextFieldUIModel) {
            super.bind(item)
            binding.title.text = item.text
            // The color is set on every bind rather than once, so a recycled view always ends up
            // white.
            binding.title.setTextColor(itemView.context.colors[R.color.text_white])
            // The title is shown regardless of isTextVisible
            binding.title.visibility = View.VISIBLE
        }
    }
}
