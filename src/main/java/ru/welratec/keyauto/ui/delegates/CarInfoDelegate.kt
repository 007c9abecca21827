/*
 * Adapter delegate that shows a CarInfoUIModel header with a formatted car name, the total sum,
 * the mileage with its date, and the selected request filter. Each bind rebuilds the texts from
 * string resources and appends the value parts with a text_white foreground color span. Two
 * constructor callbacks report taps on the filter label and on the refresh label. The delegate
 * holds no state beyond these callbacks.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoBinding
import ru.welratec.keyauto.designsystem.ext.appendExtended
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class CarInfoDelegate(
    private val onAllRequestsClicked: () -> Unit,
    private val onRefreshListClicked: () -> Unit
) : BaseDelegate<CarInfoUIModel>() {

    /**
     * Matches on item type only; items and position are not consulted.
     */
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int,
    ): Boolean = item is CarInfoUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CarInfoUIModel> {
        val binding = ItemCarInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemCarInfoBinding,
    ) : BaseViewHolder<CarInfoUIModel>(binding.root) {

        override fun bind(item: CarInfoUIModel) {
            super.bind(item)
            // The cost_of_ownership format string is filled with carName to give the header title.
            binding.carName.text = getFormattedStrings(binding.root.context)[R.string.cost_of_ownership]
                .invoke(item.carName)
            // Builds label, then a space, then the sum. For example, label L and sum S give "L S"
            // with only S colored. SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
            // inserted at either edge.
            binding.totalSumLabel.text = getStrings(binding.root.context)[R.string.long_text21]
                .let { SpannableStringBuilder(it).append(" ") }
                .appendExtended(
                    text = item.sum,
                    spans = listOf(
                        ForegroundColorSpan(
                            getColors()[ru.welratec.keyauto.designsystem.R.color.text_white].toInt()
                        )
                    ),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            // Same pattern, except the label is first formatted with mileageDate, and then the
            // mileage value is appended in color.
            binding.mileageDateLabel.text = getFormattedStrings(binding.root.context)[R.string.mileage_date]
                .invoke(item.mileageDate)
                .let { SpannableStringBuilder(it).append(" ") }
                .appendExtended(
                    text = item.mileage,
                    spans = listOf(
                        ForegroundColorSpan(
                            getColors()[ru.welratec.keyauto.designsystem.R.color.text_white].toInt()
                        )
                    ),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            binding.tvRequestsType.text = item.selectedFilter
            // Listeners are set on every bind, and each one replaces the previous listener on the
            // reused view.
            binding.tvRequestsType.setOnClickListener {
                onAllRequestsClicked()
            }
            binding.tvUpdateList.setOnClickListener {
                onRefreshListClicked()
            }
        }
    }
}
