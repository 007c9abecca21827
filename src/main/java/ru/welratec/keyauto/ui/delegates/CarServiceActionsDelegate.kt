/*
 * Renders a row of three car-service actions (request policy, valuate, sell) in a delegated list
 * adapter. onCreateViewHolder inflates the row, and the holder wires the three click callbacks
 * given to the delegate once per holder. Each bind then only shows or hides the action containers
 * from the model's flags, so recycling a holder never rebinds listeners.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarServiceActionsBinding

class CarServiceActionsDelegate(
    private val requestPolicyClick: (View?) -> Unit,
    private val valuateCarClick: (View?) -> Unit,
    private val sellCarClick: (View?) -> Unit,
) : BaseDelegate<CarServiceActionsUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int) =
        item is CarServiceActionsUIModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
        ItemCarServiceActionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * Inner so the holder can reach the delegate's click callbacks.
     */
    inner class ViewHolder(private val binding: ItemCarServiceActionsBinding) :
        BaseViewHolder<CarServiceActionsUIModel>(binding.root) {

        init {
            binding.llRequestPolicy.bindClick(requestPolicyClick)
            binding.llValuate.bindClick(valuateCarClick)
            binding.llSell.bindClick(sellCarClick)
        }

        override fun bind(item: CarServiceActionsUIModel) {
            super.bind(item)
            // Each flag drives one container independently; a model built with all defaults shows
            // all three.
            binding.insuranceContainer.toggleVisibility(item.isInsuranceActionVisible)
            binding.evaluationContainer.toggleVisibility(item.isValuationActionVisible)
            binding.sellContainer.toggleVisibility(item.isSellActionVisible)
        }
    }
}
