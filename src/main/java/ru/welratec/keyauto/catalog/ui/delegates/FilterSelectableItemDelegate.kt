/*
 * Shows selectable filter options as list rows. The delegate claims FilterSelectableItemUIModel
 * items and inflates their layout. Each view holder shows the option's name and checkbox state and
 * passes checkbox changes to the listener given to the delegate. A tap anywhere on the row flips
 * the checkbox, so it reaches the listener through the same change callback.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterSelectableItemBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterSelectableItemDelegate(
    private val itemSelectionListener: (FilterSelectableItemUIModel, Boolean) -> Unit
) : BaseDelegate<FilterSelectableItemUIModel>() {
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is FilterSelectableItemUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            binding = CatalogItemFilterSelectableItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ViewHolder(
        private val binding: CatalogItemFilterSelectableItemBinding
    ) : BaseViewHolder<FilterSelectableItemUIModel>(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Setting isChecked fires the attached change listener, so a row tap is reported
                // just like a direct tap on the checkbox.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            }
        }
        /**
         * The function reference is created once and kept in a field, so each bind reattaches the
         * same listener object.
         */
        private val checkedChangeListener = ::onCheckedChange
        override fun bind(item: FilterSelectableItemUIModel) {
            super.bind(item)
            binding.tvName.setText(item.name)
            // Detach the listener while restoring the state so binding does not report a user change
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.isSelected
            binding.checkBox.setOnCheckedChangeListener(checkedChangeListener)
        }
        private fun onCheckedChange(compoundButton: CompoundButton, isChecked: Boolean) {
            val delegatePosition = bindingAdapterPosition
            // A negative position means the holder is not bound to an adapter item, so the change
            // is dropped rather than looked up.
            if (delegatePosition >= 0) {
                itemSelectionListener(getItemByBindingAdapterPosition(delegatePosition), isChecked)
            }
        }
    }
}
