/*
 * Binds the buyback-from-owner form row. It holds a mileage field that reports its cleaned numeric
 * value upward and shows a validation error on blur, plus an owners-count view whose clicks are
 * forwarded with the view. The number-formatting watcher stays attached for the holder's lifetime.
 * The reporting watcher is detached around each bind, so text set from the model is not echoed
 * back through mileageListener.
 */
package ru.welratec.keyauto.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.inputmethod.EditorInfo
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuybackFromOwnerBinding

class FromOwnerBuyBackDelegate(
    private val mileageListener: (mileage: String) -> Unit,
    private val numberOfOwnersClicked: (View) -> Unit
) : BaseDelegate<FromOwnerBuyBackUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is FromOwnerBuyBackUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemBuybackFromOwnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemBuybackFromOwnerBinding) :
        BaseViewHolder<FromOwnerBuyBackUIModel>(binding.root) {

        /**
         * This watcher is added in init, before the reporting watcher, so Android calls it first
         * and getCleanIntValue already reflects the edit when afterTextChanged runs.
         */
        private val mileageNumberTextWatcher = NumberTextWatcher(binding.mileage.editText, "")
        private val mileageTextChangeListener: TextWatcher = object : TextWatcher {
            // The first text change after the holder is created does not clear the error; later
            // edits clear any shown error as soon as typing starts. The flag is never reset, so it
            // skips only one change per holder.
            var firstCall = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (firstCall) {
                    firstCall = false
                } else {
                    if (!binding.mileage.textInputLayout.error.isNullOrBlank()) {
                        binding.mileage.textInputLayout.error = null
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // A null clean value is reported as an empty string, and the cursor is then moved
                // to the end.
                mileageListener.invoke(mileageNumberTextWatcher.getCleanIntValue()?.toString() ?: "")
                with(binding.mileage.editText) { setSelection(this.text.length) }
            }
        }

        init {
            bindClick(binding.numberOfOwners, numberOfOwnersClicked)
            binding.mileage.editText.addTextChangedListener(mileageNumberTextWatcher)
        }

        override fun bind(item: FromOwnerBuyBackUIModel) {
            super.bind(item)

            // The listener is set on every bind so the closure sees the current item's
            // mileageError: leaving the field shows it, and entering the field clears it and turns
            // error display off.
            binding.mileage.editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.mileage.textInputLayout.error = item.mileageError
                } else {
                    if (!binding.mileage.textInputLayout.error.isNullOrBlank()) {
                        binding.mileage.textInputLayout.error = null
                        binding.mileage.textInputLayout.isErrorEnabled = false
                    }
                }
            }
            binding.mileage.editText.removeTextChangedListener(mileageTextChangeListener)
            val text = mileageNumberTextWatcher.getCleanIntValue()?.toString() ?: ""
            // Text is replaced only when the cleaned value differs. A field holding 12000 with a
            // model value of "12000" keeps its cursor while the user types, whereas a model value
            // of "" empties the field.
            if (text != item.mileage) {
                with(binding.mileage.editText) {
                    setText(item.mileage)
                    setSelection(item.mileage.length)
                }
            }
            binding.mileage.editText.addTextChangedListener(mileageTextChangeListener)

            binding.mileage.editText.imeOptions = EditorInfo.IME_ACTION_DONE

            binding.numberOfOwners.setText(item.numberOfOwners)
        }
    }
}
