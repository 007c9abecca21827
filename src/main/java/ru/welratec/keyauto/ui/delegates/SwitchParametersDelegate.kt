/*
 * Renders a row of one or two labelled switches from a SwitchParametersUIModel and reports toggles
 * through the two callbacks given at construction. The adapter picks this delegate through
 * isForViewType and inflates the row in onCreateViewHolder. Then bind copies the labels and
 * checked states onto the views and attaches the listeners.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemSwitchParametrsBinding

class SwitchParametersDelegate(
    private val firstSwitchListener: (Boolean) -> Unit,
    private val secondSwitchListener: (Boolean) -> Unit
) : BaseDelegate<SwitchParametersUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is SwitchParametersUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemSwitchParametrsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(val binding: ItemSwitchParametrsBinding) :
        BaseViewHolder<SwitchParametersUIModel>(binding.root) {
        override fun bind(item: SwitchParametersUIModel) {
            super.bind(item)

            // Visibility of the second group follows whether a second label exists, so a
            // one-switch row hides it.
            binding.secondSwitchGroup.toggleVisibility(item.secondParameterLabel != null)

            binding.firstLabel.setText(item.firstParameterLabel)
            binding.secondLabel.setText(item.secondParameterLabel)

            binding.firstSwitch.isChecked = item.firstIsChecked
            binding.secondSwitch.isChecked = item.secondIsChecked

            // Each toggle sends only the new checked value, with no row position or model, so
            // every row bound by this delegate reports to the same pair of callbacks.
            binding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
                firstSwitchListener.invoke(isChecked)
            }

            binding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
                secondSwitchListener.invoke(isChecked)
            }
        }
    }
}
