/*
 * Renders a prepaid-maintenance card in a list: contract fields plus eight numbered slots, each a
 * group with a label and a slot view. Each bind first puts every slot back to its default look,
 * then shows one slot for each entry in servicePrepaidNumbers, styled by how it compares with
 * toNum. For example, with numbers [1, 2, 3] and toNum 2, slot 1 is gray with a check icon, slot 2
 * is tinted and clickable, slot 3 is plain, and slots 4 to 8 stay hidden. Clicking the info icon
 * calls onPtoInfoClick, and the highlighted slot calls onPtoOrderClick.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.welratec.keyauto.catalog.util.combineWithCurrencySymbol
import ru.welratec.keyauto.common.R.string as STRINGS
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoPtoBinding
import ru.welratec.keyauto.designsystem.R

class CarInfoPtoDelegate(
    private val onPtoInfoClick: () -> Unit,
    private val onPtoOrderClick: (orderId: Long, style: BackgroundStyle) -> Unit
) : BaseDelegate<CarPtoInfoUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is CarPtoInfoUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCarInfoPtoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }


    inner class ViewHolder(private val binding: ItemCarInfoPtoBinding) :
        BaseViewHolder<CarPtoInfoUIModel>(binding.root) {

        /**
         * Holds each label's original text colors and its slot's background tint, keyed by label.
         * The first bind records them before any styling, so they are the layout's own values, and
         * later binds restore from here.
         */
        private val slotDefaults = mutableMapOf<TextView, Pair<ColorStateList, ColorStateList?>>()

        override fun bind(item: CarPtoInfoUIModel) {
            super.bind(item)

            // Index i in this list and in listOfViews is the same slot. servicePrepaidNumbers must
            // hold at most eight entries, because its index picks from these lists.
            val listOfViewGroup = listOf(
                binding.grTo1,
                binding.grTo2,
                binding.grTo3,
                binding.grTo4,
                binding.grTo5,
                binding.grTo6,
                binding.grTo7,
                binding.grTo8,
            )

            val listOfViews = listOf<Pair<TextView, View>>(
                binding.tvToOne to binding.vToOne,
                binding.tvToTwo to binding.vToTwo,
                binding.tvToThree to binding.vToThree,
                binding.tvToFourth to binding.vToFourth,
                binding.tvToFifth to binding.vToFifth,
                binding.tvToSixth to binding.vToSixth,
                binding.tvToSeventh to binding.vToSeventh,
                binding.tvToEighth to binding.vToEighth
            )

            binding.ivPtoInfo.bindClick {
                onPtoInfoClick()
            }

            binding.tvContractValue.text = item.contract
            binding.tvTermValue.text = item.term
            // The amount is passed through formatBalance and then combineWithCurrencySymbol. The
            // balance on the next line is formatted the same way.
            binding.tvPrepaymentValue.text =
                CommonUtils.formatBalance(item.prepaymentAmount).combineWithCurrencySymbol()
            binding.tvBalanceValue.text =
                CommonUtils.formatBalance(item.generalBalance).combineWithCurrencySymbol()
            binding.tvAddressValue.text = item.address
            binding.tvDiscountValue.text = item.prepaymentDiscount

            // A recycled holder may still show a check or arrow icon from an earlier item, so
            // every label starts with no icon.
            binding.tvToOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToFourth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToFifth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToSixth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToSeventh.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvToEighth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Every slot is hidden here, and the loop below shows again only the slots that have a
            // number.
            listOfViewGroup.forEach { it.visibility = View.GONE }
            // Restores the saved colors and removes any click listener, so a slot that was
            // highlighted for an earlier item is no longer tinted or clickable.
            listOfViews.forEach { (label, slot) ->
                val (color, tint) = slotDefaults.getOrPut(label) { label.textColors to slot.backgroundTintList }
                label.setTextColor(color)
                slot.backgroundTintList = tint
                slot.setOnClickListener(null)
                slot.isClickable = false
            }

            for ((index, prepaidNumber) in item.servicePrepaidNumbers.withIndex()) {
                when {
                    // Numbers below toNum get a gray label with a check icon on the left.
                    prepaidNumber < item.toNum -> {
                        listOfViewGroup[index].visible()
                        listOfViews[index].first.apply {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_check_messages_gray,
                                0, 0, 0
                            )
                            setTextColor(context.getColor(R.color.main_gray5))
                            text =
                                context.getString(
                                    STRINGS.car_info_delegate_prepaid_to,
                                    prepaidNumber.toString()
                                )
                        }
                    }

                    // The slot whose number equals toNum is the only one made clickable. The click
                    // passes prepaidOrderId, not the slot number, with Style6, and the slot is
                    // tinted button_primary.
                    prepaidNumber == item.toNum -> {
                        listOfViewGroup[index].visible()
                        listOfViews[index].second.apply {
                            bindClick {
                                onPtoOrderClick(item.prepaidOrderId, BackgroundStyle.Style6)
                            }
                            backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.button_primary
                                )
                            )
                        }
                        // The label keeps its restored default color but gets an arrow icon on the
                        // right.
                        listOfViews[index].first.apply {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_arrow_right_small,
                                0
                            )
                            text =
                                context.getString(
                                    STRINGS.car_info_delegate_prepaid_to,
                                    prepaidNumber.toString()
                                )
                        }
                    }

                    else -> {
                        // Numbers above toNum show only their text, with the default colors and no
                        // icon.
                        listOfViewGroup[index].visible()
                        listOfViews[index].first.apply {
                            text =
                                context.getString(
                                    STRINGS.car_info_delegate_prepaid_to,
                                    prepaidNumber.toString()
                                )
                        }
                    }
                }
            }
        }

    }
}
