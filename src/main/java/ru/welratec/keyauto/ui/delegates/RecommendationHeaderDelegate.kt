/*
 * Shows a recommendation header. The delegate claims RecommendationHeaderUIModel items and
 * inflates the header layout, and each bind writes the model's text into tvText.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRecommendationHeaderBinding

class RecommendationHeaderDelegate(): BaseDelegate<RecommendationHeaderUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is RecommendationHeaderUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemRecommendationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Nested rather than inner, since the holder needs nothing from the delegate. It keeps the
     * binding private and sets only the text view on bind.
     */
    class ViewHolder(
        private val binding: ItemRecommendationHeaderBinding
    ): BaseViewHolder<RecommendationHeaderUIModel>(binding.root) {

        override fun bind(item: RecommendationHeaderUIModel) {
            super.bind(item)
            binding.tvText.text = item.text
        }
    }
}
