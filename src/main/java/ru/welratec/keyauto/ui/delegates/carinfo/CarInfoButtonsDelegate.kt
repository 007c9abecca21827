/*
 * Renders the car info button row, insurance policy and buy-back, from a CarInfoButtonsUIModel.
 * Each holder saves the insurance button's layout text and background when it is created. It wires
 * both clicks to the delegate's callbacks once. On every bind, set membership decides which
 * buttons show, and needRenew switches the insurance button between the renew style and the saved
 * defaults.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarInfoButtonsBinding
import ru.welratec.keyauto.designsystem.ext.strings

internal class CarInfoButtonsDelegate(
    private val insurancePolicyClick: (CarInfoButtonsUIModel) -> Unit,
    private val buyBackCarClick: (CarInfoButtonsUIModel) -> Unit
) : BaseDelegate<CarInfoButtonsUIModel>() {
    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is CarInfoButtonsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemCarInfoButtonsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: ItemCarInfoButtonsBinding) :
        BaseViewHolder<CarInfoButtonsUIModel>(binding.root) {

        /**
         * These are captured from the freshly inflated layout before any bind. That lets a
         * recycled holder drop the renew text and error background when its next model does not
         * need renewal.
         */
        private val defaultInsuranceText = binding.btnInsurancePolicy.text
        private val defaultInsuranceBackground = binding.btnInsurancePolicy.background

        init {
            // The lambdas read the holder's item when the click happens, so they pass whatever
            // model is bound at that moment.
            binding.btnInsurancePolicy.bindClick { insurancePolicyClick(item) }
            binding.btnBuyBack.bindClick { buyBackCarClick(item) }
        }

        override fun bind(item: CarInfoButtonsUIModel) {
            super.bind(item)

            // Each button's visibility is passed to toggleVisibility as whether its tag is in
            // enabledButtons, so an empty set gives false for both.
            binding.btnInsurancePolicy.toggleVisibility(item.enabledButtons.contains(ButtonsTags.INSURANCE_POLICY))
            binding.btnBuyBack.toggleVisibility(item.enabledButtons.contains(ButtonsTags.BUYBACK_CAR))
            // needRenew is nullable, so null and false both take the default branch.
            if (item.needRenew == true) {
                binding.btnInsurancePolicy.text = itemView.context.strings[R.string.policy_card_policy_renew]
                binding.btnInsurancePolicy.setBackgroundResource(ru.welratec.keyauto.designsystem.R.drawable.bg_insurance_error)
            } else {
                binding.btnInsurancePolicy.text = defaultInsuranceText
                binding.btnInsurancePolicy.background = defaultInsuranceBackground
            }
        }
    }
}
