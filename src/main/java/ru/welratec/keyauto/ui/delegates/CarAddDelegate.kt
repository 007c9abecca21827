/*
 * Adapter delegate for the add-a-car entry of a car list: it claims CarAddUIModel items and builds
 * a row whose text, check mark and click are all set once when the holder is created, since
 * nothing in the row depends on the item.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarAddBinding

/**
 * The "add a car" row at the end of a car selection list; a click calls [onClicked].
 */
class CarAddDelegate(private val onClicked: () -> Unit) : BaseDelegate<CarAddUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is CarAddUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemCarAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(private val binding: ItemCarAddBinding) : BaseViewHolder<CarAddUIModel>(binding.root) {
        init {
            binding.tvName.text = getStrings()[R.string.add_car]
            // The check mark stays hidden, so this entry never looks like a chosen car.
            binding.ivChecked.toggleVisibility(false)
            // onClicked belongs to the delegate, so this one binding serves every item the holder
            // is reused for.
            binding.root.bindClick { onClicked() }
        }
    }
}
