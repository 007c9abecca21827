/*
 * Adapter delegate that claims ReviewUIModel items and, on each bind, writes the author, date and
 * text into text views and the item's rating into the rating bar's count.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemReviewBinding

/**
 * One review of a dealership: the author, the date, the stars and the text.
 */
class ReviewDelegate : BaseDelegate<ReviewUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is ReviewUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemReviewBinding) : BaseViewHolder<ReviewUIModel>(binding.root) {

        override fun bind(item: ReviewUIModel) {
            super.bind(item)
            binding.tvUserName.text = item.userName
            binding.tvDate.text = item.date
            binding.tvMessage.text = item.message
            // The rating bar takes the number as its count; every field is set on each bind, so a
            // reused holder shows nothing of the previous review.
            binding.rbDealershipRating.count = item.rating
        }
    }
}
