/*
 * Renders the policy request form as a single list row in a RecyclerView adapter. The city,
 * dealership and car click handlers are attached once, when each view holder is created. Each bind
 * then restores the radio selection and the three texts from the PolicyRequestFormUIModel. Radio
 * changes are mapped to an InsurancePolicyType and passed to insuranceTypeListener.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.View
import android.widget.RadioGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemPolicyRequestFormBinding

fun policyRequestFormDelegate(
    insuranceTypeListener: (type: InsurancePolicyType) -> Unit,
    cityClick: (view: View) -> Unit,
    dealershipClick: (view: View) -> Unit,
    carClick: (view: View) -> Unit
): AdapterDelegate<List<DiffItem>> = adapterDelegateViewBinding<PolicyRequestFormUIModel, DiffItem, ItemPolicyRequestFormBinding>(
    { layoutInflater, root ->
        ItemPolicyRequestFormBinding.inflate(layoutInflater, root, false)
    }
) {

    // This listener is built once for each view holder and re-attached after every bind. Any
    // checked id other than rbKasko, including rbOsago, maps to OSAGO.
    val checkedChangeListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            insuranceTypeListener(
                when (checkedId) {
                    R.id.rbOsago -> InsurancePolicyType.OSAGO
                    R.id.rbKasko -> InsurancePolicyType.KASKO
                    else -> InsurancePolicyType.OSAGO
                }
            )
        }

    // These handlers are wired outside bind, so they stay the same callbacks whichever item the
    // holder shows.
    binding.city.bindClick(cityClick)
    binding.dealership.bindClick(dealershipClick)
    binding.auto.bindClick(carClick)


    bind {

        // Detach the listener so that restoring the checked state doesn't report a change
        binding.rgPolicyType.setOnCheckedChangeListener(null)

        // This when has no else branch, so it must stay exhaustive over InsurancePolicyType.
        val id = when (item.policyType) {
            InsurancePolicyType.OSAGO -> R.id.rbOsago
            InsurancePolicyType.KASKO -> R.id.rbKasko
        }

        binding.rgPolicyType.check(id)

        // The listener is re-attached only after check(id), so only later changes made by the user
        // reach insuranceTypeListener.
        binding.rgPolicyType
            .setOnCheckedChangeListener(checkedChangeListener)

        binding.auto.text = item.carName
        binding.city.text = item.city
        binding.dealership.text = item.dealership

    }

    onViewAttachedToWindow {
    }

    onViewDetachedFromWindow {
    }
}
