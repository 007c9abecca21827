/*
 * Builds a list-adapter delegate that claims only RequestStatusUIModel items, inflates
 * ItemRequestStatusBinding and, on each bind, shows the car name and styles the status chip from
 * the order status. The label, text appearance and background tint are all looked up through
 * OrderResourceProvider.
 */
package ru.welratec.keyauto.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRequestStatusBinding
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.ui.resourceproviders.OrderResourceProvider

fun requestStatusDelegate(): AdapterDelegate<List<DiffItem>> = adapterDelegateViewBinding<RequestStatusUIModel, DiffItem, ItemRequestStatusBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemRequestStatusBinding.inflate(layoutInflater, parent, false)
    },
    on = { item: DiffItem, _: List<DiffItem>, _ -> item is RequestStatusUIModel }
) {
    bind {
        binding.tvCarName.text = item.carName
        // The provider returns a resource id, which is turned into text through the context's
        // strings accessor.
        binding.autocardStatus.text =
            binding.root.context.strings[OrderResourceProvider.getOrderStatusLabel(item.orderStatus)]
        binding.autocardStatus.setTextAppearance(OrderResourceProvider.getOrderStatusTextAppearance(item.orderStatus))
        binding.autocardStatus.backgroundTintList = binding.root.context.getColorStateList(
            OrderResourceProvider.getOrderStatusBackgroundTintList(item.orderStatus)
        )
    }

}
