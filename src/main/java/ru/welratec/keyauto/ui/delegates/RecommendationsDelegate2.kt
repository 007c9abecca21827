/*
 * Renders a two-part recommendation card from RecommendationsUIModel2, with one block for the
 * selected additions and one for the suggested ones. The delegate creates the holder, whose init
 * sets a root click that passes the bound model to itemClick. On bind, each block gets its name,
 * followed, when there is more than one addition, by a plural "more" phrase in a smaller size and
 * the secondary color, and then its own price line.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRecommendations2Binding
import ru.welratec.keyauto.designsystem.ext.appendExtended

internal class RecommendationsDelegate2(private val itemClick: (RecommendationsUIModel2) -> Unit) : BaseDelegate<RecommendationsUIModel2>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) = item is RecommendationsUIModel2

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemRecommendations2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemRecommendations2Binding) : BaseViewHolder<RecommendationsUIModel2>(binding.root) {

        init {
            binding.root.bindClick {
                // When getItem yields null, the click is ignored.
                val item = getItem() ?: return@bindClick
                itemClick.invoke(item)
            }
        }

        override fun bind(item: RecommendationsUIModel2) {
            super.bind(item)
            // For additionsCount 4, the name is followed by a space and the plural phrase for 3;
            // that count is passed both to pick the plural form and as the text argument.
            // AbsoluteSizeSpan(14, true) sets 14dp.
            binding.tvContent.text = if (item.additionsCount <= 1) {
                SpannableStringBuilder(item.additionName)
            } else {
                SpannableStringBuilder(item.additionName).append(" ").appendExtended(
                    formattedStrings[R.plurals.and_more_recommendations](item.additionsCount - 1, (item.additionsCount - 1).toString()),
                    listOf(
                        AbsoluteSizeSpan(14, true),
                        ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.secondary_800]),
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // The suggested block applies the same rule, driven by suggestedAdditionsCount and
            // suggestedAdditionName.
            binding.tvSuggestedContent.text = if (item.suggestedAdditionsCount <= 1) {
                SpannableStringBuilder(item.suggestedAdditionName)
            } else {
                SpannableStringBuilder(item.suggestedAdditionName).append(" ").appendExtended(
                    formattedStrings[R.plurals.and_more_recommendations](item.suggestedAdditionsCount - 1, (item.suggestedAdditionsCount - 1).toString()),
                    listOf(
                        AbsoluteSizeSpan(14, true),
                        ForegroundColorSpan(colors[ru.welratec.keyauto.designsystem.R.color.secondary_800]),
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // total goes into the selected string and suggestedTotal into the addition string,
            // with no blank check as in RecommendationsDelegate.
            binding.tvPrice.text = formattedStrings[R.string.selected](item.total)
            binding.tvSuggestedPrice.text = formattedStrings[R.string.addition](item.suggestedTotal)
        }
    }
}
