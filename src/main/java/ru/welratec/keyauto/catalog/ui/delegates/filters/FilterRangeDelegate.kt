/*
 * Binds a range filter row whose lower and upper text fields act as buttons. The adapter picks
 * this delegate for FilterRangeUIModel items and inflates the row. Each bind fills in the hints
 * and values and wires focus listeners that pass the filter tag and that side's current value to
 * the constructor callbacks.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterRangeBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Each callback receives the item's tag and the value currently shown in the matching field.
 */
class FilterRangeDelegate(
    private val lowerValueClick: (tag: String, value: String) -> Unit,
    private val upperValueClick: (tag: String, value: String) -> Unit
) : BaseDelegate<FilterRangeUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ) = item is FilterRangeUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        CatalogItemFilterRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(
        private val binding: CatalogItemFilterRangeBinding
    ) : BaseViewHolder<FilterRangeUIModel>(binding.root) {

        override fun bind(item: FilterRangeUIModel) {
            super.bind(item)

            // The listeners are reassigned on every bind because each lambda captures the item
            // passed here; without this, a recycled holder would report the previous row's tag and
            // value.
            binding.valueLower.editText.onFocusChangeListener = null
            binding.valueLower.editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    lowerValueClick.invoke(item.tag, item.valueLower)
                }
                // Focus is cleared on both gain and loss, so the field never stays focused and
                // every later tap gains focus and fires the callback again.
                view?.clearFocus()
            }

            binding.valueUpper.editText.onFocusChangeListener = null
            binding.valueUpper.editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    upperValueClick.invoke(item.tag, item.valueUpper)
                }
                view?.clearFocus()
            }

            binding.valueLower.textInputLayout.hint = item.hintLower
            binding.valueUpper.textInputLayout.hint = item.hintUpper

            // The values are set after the listeners; setText does not move focus, so it fires no
            // callback.
            binding.valueLower.editText.setText(item.valueLower)
            binding.valueUpper.editText.setText(item.valueUpper)
        }
    }
}
