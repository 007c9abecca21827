/*
 * Renders bonus history rows in a delegate-based list. The delegate claims bonus history items and
 * inflates the row layout without attaching it to the parent. Its holder fills in the date, type
 * and points text. Negative entries get error text styles, and all others get primary styles.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBonusHistoryBinding
import ru.welratec.keyauto.designsystem.R

class BonusHistoryDelegate : BaseDelegate<BonusHistoryUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is BonusHistoryUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<out DiffItem> {
        val binding = ItemBonusHistoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemBonusHistoryBinding) :
        BaseViewHolder<BonusHistoryUIModel>(binding.root) {

        override fun bind(item: BonusHistoryUIModel) {
            super.bind(item)
            binding.tvDate.text = item.date
            binding.tvType.text = item.type
            // Converting to Int truncates toward zero, so 12.9 points shows as 12 and -3.7 shows
            // as -3.
            binding.tvPoints.text = item.points.toInt().toString()
            // Type and points are styled together from the same flag, so a bound row always shows
            // both in error style or both in primary style.
            binding.tvType.setTextAppearance(if (item.isNegative) R.style.TextAppearance_App_Body3_Error else R.style.TextAppearance_App_Body3_Primary500)
            binding.tvPoints.setTextAppearance(if (item.isNegative) R.style.TextAppearance_App_Caption1_Error else R.style.TextAppearance_App_Caption1_Primary500)
        }
    }
}
