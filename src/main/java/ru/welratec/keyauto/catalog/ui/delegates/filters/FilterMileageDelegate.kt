/*
 * Shows a pair of lower and upper mileage inputs for a FilterMileageUIModel and reports edits back
 * under the model's tag. Each field has two watchers. A NumberTextWatcher formats the text with
 * the unit string and exposes cleanIntValue, and a reporting listener forwards that value to the
 * matching callback. On bind, the reporting listeners are detached while the model's values are
 * written into the fields, then attached again.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterMileageBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.NumberTextWatcher
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Both callbacks receive the bound model's tag, then the parsed number as text, or an empty string
 * when the field holds no number.
 */
class FilterMileageDelegate(
    private val mileageLowerChangeListener: (String, String) -> Unit,
    private val mileageUpperChangeListener: (String, String) -> Unit,
) : BaseDelegate<FilterMileageUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is FilterMileageUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterMileageUIModel> {
        return ViewHolder(
            CatalogItemFilterMileageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class ViewHolder(
        private val binding: CatalogItemFilterMileageBinding,
    ) : BaseViewHolder<FilterMileageUIModel>(binding.root) {
        /**
         * The reporting listener and bind read this watcher's cleanIntValue instead of the raw
         * field text.
         */
        private val mileageLowerTextWatcher =
            NumberTextWatcher(
                binding.mileageLower.editText,
                getStrings().get(R.string.km3),
            )
        private val mileageUpperTextWatcher =
            NumberTextWatcher(
                binding.mileageUpper.editText,
                getStrings().get(R.string.km3),
            )

        // Reports the cleaned lower mileage value for the bound filter
        private val mileageLowerTextChangeListener =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // The tag comes from whichever model is bound when the text changes.
                override fun afterTextChanged(s: Editable?) {
                    mileageLowerChangeListener(
                        item.tag,
                        mileageLowerTextWatcher.cleanIntValue?.toString().orEmpty(),
                    )
                }
            }

        // Reports the cleaned upper mileage value for the bound filter
        private val mileageUpperTextChangeListener =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    mileageUpperChangeListener(
                        item.tag,
                        mileageUpperTextWatcher.cleanIntValue?.toString().orEmpty(),
                    )
                }
            }

        init {
            // Registered once here, before bind adds the reporting listeners, so the formatting
            // watcher sits ahead of them in each field's watcher list.
            binding.mileageUpper.editText.addTextChangedListener(mileageUpperTextWatcher)
            binding.mileageLower.editText.addTextChangedListener(mileageLowerTextWatcher)
        }

        override fun bind(item: FilterMileageUIModel) {
            super.bind(item)
            binding.mileageLower.textInputLayout.hint = item.hintLower
            binding.mileageUpper.textInputLayout.hint = item.hintUpper
            // Detached first so the setText below does not report the model's own value back as a
            // user edit; on the first bind nothing is attached yet, and the removal does nothing.
            binding.mileageUpper.editText.removeTextChangedListener(mileageUpperTextChangeListener)
            // setText runs only when the parsed field value differs from the model. For example, a
            // field parsed as 150000 against a model value "150000" is left untouched, keeping the
            // text and cursor as typed. An empty field and an empty model value also match.
            if ((mileageUpperTextWatcher.cleanIntValue?.toString().orEmpty()) != item.mileageUpper) {
                binding.mileageUpper.editText.setText(item.mileageUpper)
            }
            // Removing before adding keeps exactly one reporting listener on the field across
            // repeated binds.
            binding.mileageUpper.editText.addTextChangedListener(mileageUpperTextChangeListener)
            // The lower field goes through the same detach, compare, set and reattach steps as the
            // upper one.
            binding.mileageLower.editText.removeTextChangedListener(mileageLowerTextChangeListener)
            if ((mileageLowerTextWatcher.cleanIntValue?.toString().orEmpty()) != item.mileageLower) {
                binding.mileageLower.editText.setText(item.mileageLower)
            }
            binding.mileageLower.editText.addTextChangedListener(mileageLowerTextChangeListener)
        }
    }
}
