/*
 * Shows a clickable recommendation summary card built from a RecommendationsUIModel. The delegate
 * inflates the card, and each inner view holder registers one root click in init that forwards the
 * currently bound model to the itemClick callback given to the delegate. bind then fills the price
 * line, the extra-count line, the type label and the name.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRecommendationsBinding

internal class RecommendationsDelegate(private val itemClick: (RecommendationsUIModel) -> Unit) : BaseDelegate<RecommendationsUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ) = item is RecommendationsUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemRecommendationsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemRecommendationsBinding) : BaseViewHolder<RecommendationsUIModel>(binding.root) {

        init {
            binding.root.bindClick {
                // When getItem yields null, the click does nothing and itemClick is not called.
                val item = getItem() ?: return@bindClick
                itemClick.invoke(item)
            }
        }

        override fun bind(item: RecommendationsUIModel) {
            super.bind(item)

            // A non-blank selectedTotal takes priority and goes into the selected string;
            // otherwise total goes into the suggested string.
            binding.tvPrice.text = if (item.selectedTotal.isNotBlank()) {
                formattedStrings[R.string.selected](item.selectedTotal)
            } else {
                formattedStrings[R.string.suggested](item.total)
            }

            // Only counts above one show the remainder: additionsCount 3 gives "и еще 2 кампании",
            // while 0 or 1 give empty text.
            binding.tvAdditionalInfo.text = if (item.additionsCount > 1) {
                String.format("и еще %d кампании", item.additionsCount - 1)
            } else {
                ""
            }
            // The line is hidden whenever the branch above left it empty, so no blank gap remains.
            binding.tvAdditionalInfo.toggleVisibility(binding.tvAdditionalInfo.text.isNotEmpty())

            binding.tvPrice.text = if (item.selectedTotal.isNotBlank()) {
                formattedStrings[R.string.selected](item.selectedTotal)
            } else {
                formattedStrings[R.string.suggested](item.total)
            }

            binding.tvTypeName.text = "Рекомендуем"

            binding.tvName.text = item.additionName
        }
    }
}
