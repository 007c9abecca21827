/*
 * Shows the loan initial-payment row, a formatted text field tied to a slider with min and max
 * labels. The delegate owns one InputSliderSynchronizer, which every holder attaches to at
 * creation and whose range each bind resets. Typed values are clamped to the item's bounds and
 * passed to changeInitialPayment. A focus change rewrites out-of-range text to the nearest bound.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.app.loan.InputSliderSynchronizer
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemLoanInitialPaymentBinding

class LoanInitialPaymentDelegate(
    private val changeInitialPayment: (Float) -> Unit
) : BaseDelegate<LoanInitialPaymentUiModel>() {

    /**
     * Shared by every ViewHolder this delegate creates, not one per row.
     */
    private val inputSliderSynchronizer = InputSliderSynchronizer()

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is LoanInitialPaymentUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemLoanInitialPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemLoanInitialPaymentBinding) :
        BaseViewHolder<LoanInitialPaymentUiModel>(binding.root) {

        /**
         * Parses and formats the field's text, and adds the rub3 string; the clean and formatted
         * values it exposes are read by the watcher, the focus listener and bind below.
         */
        private val priceUpperTextWatcher = NumberTextWatcher(
            binding.inputFieldInitialPayment.editText,
            strings[R.string.rub3]
        )

        /**
         * Holds the watcher added by the latest bind so the next bind can remove it. Without this,
         * a recycled holder would keep watchers that capture old items and would report each
         * change more than once.
         */
        private var initialPaymentWatcher: TextWatcher? = null

        /**
         * Runs once per holder, so the formatting watcher is added before any watcher from bind.
         */
        init {
            binding.inputFieldInitialPayment.editText.addTextChangedListener(priceUpperTextWatcher)
            inputSliderSynchronizer.attach(binding.inputFieldInitialPayment, binding.sliderView.amountSlider)
        }


        override fun bind(item: LoanInitialPaymentUiModel) {
            super.bind(item)
            initialPaymentWatcher?.let { binding.inputFieldInitialPayment.editText.removeTextChangedListener(it) }
            binding.inputFieldInitialPayment.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Skips the report when no integer can be parsed, e.g. an emptied field, so
                    // clearing the text sends nothing.
                    if (!priceUpperTextWatcher.cleanIntValue?.toString().isNullOrBlank()) {
                        // With min 100000 and max 1000000, typing 1500000 reports 1000000, typing
                        // 50000 reports 100000 and typing 300000 reports 300000. The text itself
                        // stays as typed.
                        if ((priceUpperTextWatcher.cleanFloatValue
                                ?: 0f) >= item.maxInitialPayment
                        ) {
                            changeInitialPayment(item.maxInitialPayment)
                        } else if ((priceUpperTextWatcher.cleanFloatValue ?: 0f) <= item.minInitialPayment) {
                            changeInitialPayment(item.minInitialPayment)
                        } else {
                            changeInitialPayment(priceUpperTextWatcher.cleanFloatValue ?: 0f)
                        }
                    }
                }

            }.also { initialPaymentWatcher = it })

            // Runs on both gaining and losing focus, because the focus flag is ignored. setText
            // truncates the bound to an integer and fires the watcher above again, which then
            // reports that bound.
            binding.inputFieldInitialPayment.editText.setOnFocusChangeListener { _, _ ->
                if ((priceUpperTextWatcher.cleanFloatValue ?: 0f) >= item.maxInitialPayment) {
                    binding.inputFieldInitialPayment.editText.setText(item.maxInitialPayment.toInt().toString())
                } else if ((priceUpperTextWatcher.cleanFloatValue ?: 0f) <= item.minInitialPayment) {
                    binding.inputFieldInitialPayment.editText.setText(item.minInitialPayment.toInt().toString())
                }
            }

            this@LoanInitialPaymentDelegate.inputSliderSynchronizer.bindAmountRange(
                item.minInitialPayment to item.maxInitialPayment
            )

            // A field that can't be parsed counts as 0f here, so it differs from any nonzero
            // payment and gets refilled. Skipping the write when the values already match leaves
            // the user's text and cursor alone on rebind.
            if ((priceUpperTextWatcher.cleanFloatValue ?: 0f) != item.initialPayment) {
                binding.inputFieldInitialPayment.editText.setText(item.initialPayment.toInt().toString())
                // Puts the cursor before the last two characters of the formatted text.
                binding.inputFieldInitialPayment.editText.setSelection(
                    priceUpperTextWatcher.formattedValue.length - 2
                )
            }

            // The slider follows the item's payment, not the typed text, and moves in whole units.
            binding.sliderView.amountSlider.apply {
                value = item.initialPayment
                stepSize = STEP_SIZE
            }
            // Both labels show the bounds from the item, formatted as prices.
            binding.sliderView.minValue.text =
                CommonUtils.formatPrice(context, item.minInitialPayment.toDouble())
            binding.sliderView.maxValue.text =
                CommonUtils.formatPrice(context, item.maxInitialPayment.toDouble())
        }
    }

    companion object {
        const val STEP_SIZE = 1.0F
    }
}
