/*
 * Shows a price range filter as two number fields, lower and upper. Each field has two watchers. A
 * NumberTextWatcher is attached once in init and parses the typed text. A change listener is
 * re-attached on each bind and sends the parsed value to lowerChangeListener or
 * upperChangeListener, together with the model's tag. In bind, the model's prices are copied into
 * the fields only while the change listeners are detached.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterPriceBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Each callback gets the bound item's tag and the new price as a digit string, or an empty string
 * when nothing parses.
 */
class FilterCurrencyDelegate(
    private val lowerChangeListener: (tag: String, price: String) -> Unit,
    private val upperChangeListener: (tag: String, price: String) -> Unit,
) : BaseDelegate<FilterCurrencyUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is FilterCurrencyUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterCurrencyUIModel> {
        return ViewHolder(
            CatalogItemFilterPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(private val binding: CatalogItemFilterPriceBinding) :
        BaseViewHolder<FilterCurrencyUIModel>(binding.root) {

        private val priceLowerTextChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Reads the value parsed by the matching NumberTextWatcher. A null value becomes
                // an empty string, so clearing the field reports "".
                lowerChangeListener(item.tag, priceLowerTextWatcher.cleanIntValue?.toString() ?: "")
            }
        }
        private val priceUpperTextChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                upperChangeListener(item.tag, priceUpperTextWatcher.cleanIntValue?.toString() ?: "")
            }
        }

        /**
         * These are assigned in init and not replaced afterwards, so each EditText keeps one
         * NumberTextWatcher for the holder's whole life.
         */
        var priceUpperTextWatcher: NumberTextWatcher
        var priceLowerTextWatcher: NumberTextWatcher

        /**
         * The NumberTextWatchers are added here, before bind adds any change listener. TextView
         * calls watchers in the order they were added, so each change listener reads a value its
         * NumberTextWatcher has already updated.
         */
        init {
            priceUpperTextWatcher = NumberTextWatcher(
                binding.priceUpper.editText,
                getStrings()[R.string.rub3]
            )
            priceLowerTextWatcher = NumberTextWatcher(
                binding.priceLower.editText,
                getStrings()[R.string.rub3]
            )
            binding.priceUpper.editText.addTextChangedListener(priceUpperTextWatcher)
            binding.priceLower.editText.addTextChangedListener(priceLowerTextWatcher)
        }

        override fun bind(item: FilterCurrencyUIModel) {
            super.bind(item)
            binding.priceLower.textInputLayout.hint = item.hintLower
            binding.priceUpper.textInputLayout.hint = item.hintUpper
            // Change listeners are detached while the text is synced so that setText doesn't report back
            binding.priceUpper.editText.removeTextChangedListener(priceUpperTextChangeListener)
            // Elvis binds tighter than !=, so this compares (parsed value or "") with priceUpper.
            // For example, a parsed 1500 and a model value "1500" match, and setText is skipped,
            // so the text the user is typing and the cursor stay as they are.
            if (priceUpperTextWatcher.cleanIntValue?.toString() ?: "" != item.priceUpper) {
                binding.priceUpper.editText.setText(item.priceUpper)
            }
            // Removing the listener before adding it again keeps exactly one registration, however
            // often bind runs.
            binding.priceUpper.editText.addTextChangedListener(priceUpperTextChangeListener)

            binding.priceLower.editText.removeTextChangedListener(priceLowerTextChangeListener)
            // This is the same comparison as for the upper field. An empty field with an empty
            // priceLower is left untouched.
            if (priceLowerTextWatcher.cleanIntValue?.toString() ?: "" != item.priceLower) {
                binding.priceLower.editText.setText(item.priceLower)
            }
            binding.priceLower.editText.addTextChangedListener(priceLowerTextChangeListener)
        }
    }

}
