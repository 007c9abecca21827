/*
 * Builds a list adapter delegate that inflates the policy request detail layout and fills it from
 * a PolicyRequestDetailUIModel. City and dealership click handlers are attached once for each
 * created view holder. The bind block then rewrites all five text fields each time a model is
 * bound.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyRequestDetailBinding

fun policyRequestDetailDelegate(
    cityClick: (View) -> Unit,
    dealershipClick: (View) -> Unit
) = adapterDelegateViewBinding<PolicyRequestDetailUIModel, DiffItem, ItemPolicyRequestDetailBinding>(
    {layoutInflater: LayoutInflater, root: ViewGroup -> ItemPolicyRequestDetailBinding.inflate(layoutInflater, root, false)}) {

    // These are set outside bind, so recycled holders keep the same handlers. The handlers receive
    // the clicked View, not the item.
    binding.city.bindClick(cityClick)
    binding.dealership.bindClick(dealershipClick)

    bind {
        binding.tvPolicyStatus.text = item.statusDisplay
        binding.tvPolicyType.text = item.policyType
        binding.tvPolicyCar.text = item.carName
        binding.city.text = item.city
        binding.dealership.text = item.dealership
    }
    onViewAttachedToWindow {

    }
    onViewDetachedFromWindow {
    }
}
