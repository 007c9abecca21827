/*
 * Renders a RecommendationItemUIModel row: the delegate claims items of that type and inflates the
 * row layout, and its view holder fills the title and price on each bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRecommendationItemBinding
import ru.welratec.keyauto.designsystem.R

internal class RecommendationItemDelegate : BaseDelegate<RecommendationItemUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ) = item is RecommendationItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemRecommendationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: ItemRecommendationItemBinding) : BaseViewHolder<RecommendationItemUIModel>(binding.root) {

        override fun bind(item: RecommendationItemUIModel) {
            super.bind(item)

            // The price view is hidden only for a null price; a price of 0.0 keeps the view shown
            // but with empty text, as set below.
            binding.tvPrice.toggleVisibility(item.price != null)

            binding.tvTitle.text = item.text
            // Only a true isCommentText selects the gray body style; false and null both pick the
            // white style.
            binding.tvTitle.setTextAppearance(
                if (item.isCommentText == true) {
                    R.style.Text_Body1_Reg_Text_Gray4
                } else {
                    R.style.Text_Body1_Reg_Text_White
                },
            )

            // Null and 0.0 both end as an empty string; any other value goes through
            // CommonUtils.formatPrice with the holder's context.
            binding.tvPrice.text = item.price?.takeUnless { it == 0.0 }?.let { CommonUtils.formatPrice(context, it, true) }.orEmpty()
        }
    }
}
