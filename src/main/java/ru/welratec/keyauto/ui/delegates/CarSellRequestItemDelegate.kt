/*
 * Builds a list-row delegate with the adapterdelegates4 view-binding DSL: it inflates the row and
 * shows the car, date text and dealership in bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarSellRequestItemBinding

fun carSellRequestItemDelegate(itemClick: (Long) -> Unit) =
    adapterDelegateViewBinding<CarSellRequestItemUIModel, DiffItem, ItemCarSellRequestItemBinding>(
        viewBinding = { layoutInflater: LayoutInflater, root: ViewGroup ->
            ItemCarSellRequestItemBinding.inflate(layoutInflater, root, false)
        },
    ) {
        // set once per holder but reads item when tapped, so it reports the id of whatever item is
        // bound at that moment.
        binding.root.bindClick { itemClick(item.id) }
        bind {
            binding.tvCar.text = item.carName
            binding.tvDate.text = item.dateTimeText
            binding.tvDealer.text = item.dealershipName
        }

        onViewAttachedToWindow {
        }
        onViewDetachedFromWindow {
        }
    }
