/*
 * Adapter delegate for the add-a-car row: the adapter asks isForViewType to match an
 * AddCar2UIModel, then this delegate inflates the row; the row shows no item data, so only the
 * click is wired.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemAddCar2Binding

/**
 * The "add a car" row; a click calls [onClicked].
 */
class AddCar2Delegate(private val onClicked: () -> Unit) : BaseDelegate<AddCar2UIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is AddCar2UIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemAddCar2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(binding: ItemAddCar2Binding) : BaseViewHolder<AddCar2UIModel>(binding.root) {
        init {
            // Bound once at creation, not in bind: the callback belongs to the delegate and is the
            // same whatever item the holder shows.
            binding.root.bindClick { onClicked() }
        }
    }
}
