/*
 * Renders a row of two buttons for a BuyBackPolicyBtnsUIModel in a delegate-based list.
 * isForViewType claims the row by type, and onCreateViewHolder inflates its layout. Each button
 * passes the row's model to one of the two constructor callbacks.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuybackPolicyBtnBinding

class BuyBackPolicyBtnsDelegate(
    private val buyInsuranceClick: (BuyBackPolicyBtnsUIModel) -> Unit,
    private val buyBackClick: (BuyBackPolicyBtnsUIModel) -> Unit,
) : BaseDelegate<BuyBackPolicyBtnsUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean {
        return item is BuyBackPolicyBtnsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemBuybackPolicyBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ItemBuybackPolicyBtnBinding) : BaseViewHolder<BuyBackPolicyBtnsUIModel>(binding.root) {

        init {
            // Listeners are attached once per holder here, not in bind, and fetch the model
            // through getItem() only when tapped.
            binding.btnAddInsurance.bindClick {
                buyInsuranceClick.invoke(getItem())
            }

            binding.btnBuyBack.bindClick {
                buyBackClick.invoke(getItem())
            }
        }

        /**
         * The layout shows no item-specific data, so bind adds nothing beyond the base call.
         */
        override fun bind(item: BuyBackPolicyBtnsUIModel) {
            super.bind(item)

        }
    }

}
