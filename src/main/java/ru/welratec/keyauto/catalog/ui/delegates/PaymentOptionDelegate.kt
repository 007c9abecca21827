/*
 * Shows a row with two payment choices and reports the chosen PrepaymentOption through
 * rbPrepaymentOptionListener. The first button stands for ALL_SUM and the second for PART_SUM.
 * bind sets their labels and checked state from the model. The two change listeners are fields of
 * the delegate, so every holder it creates shares them.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import ru.welratec.keyauto.common.databinding.ItemPaymentOptionBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class PaymentOptionDelegate(private val rbPrepaymentOptionListener: (PrepaymentOption) -> Unit) :
    BaseDelegate<PaymentOptionUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is PaymentOptionUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<PaymentOptionUIModel> {
        val binding =
            ItemPaymentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Fires only when a button becomes checked, so unchecking the other button reports nothing.
     */
    private val rbAllSumListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                rbPrepaymentOptionListener(PrepaymentOption.ALL_SUM)
            }
        }
    private val rbPartSumListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                rbPrepaymentOptionListener(PrepaymentOption.PART_SUM)
            }
        }

    inner class ViewHolder(
        private val binding: ItemPaymentOptionBinding
    ) : BaseViewHolder<PaymentOptionUIModel>(binding.root) {
        override fun bind(item: PaymentOptionUIModel) {
            super.bind(item)

            // Listeners are detached before isChecked is set, so restoring state from the model
            // does not send a selection back to the caller. They are attached again only after
            // both buttons are set.
            binding.rbOption1.setOnCheckedChangeListener(null)
            binding.rbOption2.setOnCheckedChangeListener(null)
            binding.rbOption1.text = item.paymentOption1
            binding.rbOption2.text = item.paymentOption2
            // If selected is neither option, both buttons end up unchecked.
            binding.rbOption1.isChecked = item.selected == PrepaymentOption.ALL_SUM
            binding.rbOption2.isChecked = item.selected == PrepaymentOption.PART_SUM

            binding.rbOption1.setOnCheckedChangeListener(rbAllSumListener)
            binding.rbOption2.setOnCheckedChangeListener(rbPartSumListener)
        }
    }
}
