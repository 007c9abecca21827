/*
 * Builds a list delegate with the adapterdelegates DSL for TotalUIModel rows, inflating the row
 * binding and filling it on each bind. It works like the Total2 row, but it also hides the dashed
 * line together with the amount when the total is unspecified.
 */
package ru.welratec.keyauto.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemTotalBinding
import ru.welratec.keyauto.designsystem.ext.getStrings

fun totalDelegate(): AdapterDelegate<List<DiffItem>> = adapterDelegateViewBinding<TotalUIModel, DiffItem, ItemTotalBinding>(
    viewBinding = { layoutInflater, root -> ItemTotalBinding.inflate(layoutInflater, root, false) },
    on = { item, _, _ ->
        item is TotalUIModel
    }
) {
    bind {
        binding.totalTitle.text = if (item.totalUnspecified) {
            context.getStrings().get(R.string.long_text37)
        } else {
            context.getStrings().get(R.string.total)
        }
        binding.total.text = item.total
        binding.total.toggleVisibility(!item.totalUnspecified)
        // The dashed line is shown only alongside a visible amount.
        binding.dashedLine.toggleVisibility(!item.totalUnspecified)
    }
}
