/*
 * Builds the list delegate that renders trade-in request rows from CarTradeinRequestItemUIModel
 * entries in a DiffItem list. The click listener is set once per view holder, while bind refills
 * the four text fields each time a row is bound to new data.
 */
package ru.welratec.keyauto.ui.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarTradeinRequestItemBinding

fun carTradeinRequestItemDelegate(
    itemClick: (Long) -> Unit
): AdapterDelegate<List<DiffItem>> =
    adapterDelegateViewBinding<CarTradeinRequestItemUIModel, DiffItem, ItemCarTradeinRequestItemBinding>(
        { layoutInflater, root -> ItemCarTradeinRequestItemBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set up once per holder, but item is read when the click happens, so itemClick gets the
        // id of the row currently bound.
        binding.root.bindClick {
            itemClick(item.id)
        }

        bind {
            binding.tvCatalogCar.text = item.catalogCarName
            binding.tvTradeinCar.text = item.tradeinCarName
            binding.tvDate.text = item.dateTimeString
            binding.tvDealer.text = item.dealershipName
        }

        onViewAttachedToWindow {

        }

        onViewDetachedFromWindow {

        }
    }
