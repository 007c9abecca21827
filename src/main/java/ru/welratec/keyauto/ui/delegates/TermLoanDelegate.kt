/*
 * Renders a loan-term picker row whose ten fixed buttons are filled from TermLoanUiModel.terms.
 * onCreateViewHolder inflates the row. bind walks the terms by position and gives each button a
 * year label, a click that reports the year through chooseItem, and selected or unselected
 * colours. Buttons past the end of terms are not touched by bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemLoanTermBinding

class TermLoanDelegate(
    private val chooseItem: (Int) -> Unit
) : BaseDelegate<TermLoanUiModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is TermLoanUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemLoanTermBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(private val binding: ItemLoanTermBinding) :
        BaseViewHolder<TermLoanUiModel>(binding.root) {
        /**
         * Example: terms for years 3 to 5 fill oneYear, twoYears and thirdYears with 3, 4 and 5,
         * because buttons are matched by index, not by year.
         */
        override fun bind(item: TermLoanUiModel) {
            super.bind(item)

            // Ten buttons, filled in the order of terms, so terms can hold at most ten entries.
            listOf(
                binding.oneYear,
                binding.twoYears,
                binding.thirdYears,
                binding.fourYears,
                binding.fiveYears,
                binding.sixYears,
                binding.sevenYears,
                binding.eightYears,
                binding.nineYears,
                binding.tenYears
            ).apply {
                // Visibility, label, click and colours go by position in terms; the label shows
                // the year.
                item.terms.forEachIndexed { index, termModel ->
                    this[index].visible()
                    // The label of the button at this position shows the term's year.
                    this[index].text =
                            formattedStrings[R.plurals.plurals_count_years](
                                termModel.year,
                                termModel.year
                            )

                    // The callback receives the year, not the index, so the caller identifies the
                    // chosen term by its year value.
                    this[index].bindClick { chooseItem.invoke(termModel.year) }

                    // A selected term gets white text on the primary button colour; the other
                    // branch uses gray4 text on gray2.
                    if (termModel.isSelected) {
                        this[index].setTextColor(
                            ColorStateList.valueOf(
                                context.getColor(ru.welratec.keyauto.designsystem.R.color.main_white)
                            )
                        )
                        // The tint recolours the button background without replacing its drawable.
                        this[index].backgroundTintList =
                            ColorStateList.valueOf(context.getColor(ru.welratec.keyauto.designsystem.R.color.button_primary))
                    } else {
                        // Unselected colours are set explicitly too, so a button that was selected
                        // in an earlier bind is reset.
                        this[index].setTextColor(
                            ColorStateList.valueOf(
                                context.getColor(ru.welratec.keyauto.designsystem.R.color.main_gray4)
                            )
                        )
                        this[index].backgroundTintList =
                            ColorStateList.valueOf(context.getColor(ru.welratec.keyauto.designsystem.R.color.main_gray2))
                    }
                }
            }
        }
    }
}
