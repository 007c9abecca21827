/*
 * Adapter delegate that claims ShowOnMapUIModel items and builds a row whose fixed label and click
 * are both set once, when the holder is created, because nothing in the row depends on the item.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemShowOnMapBinding

/**
 * The "show on map" row; a click calls [onClicked].
 */
class ShowOnMapDelegate(private val onClicked: () -> Unit) : BaseDelegate<ShowOnMapUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean =
        item is ShowOnMapUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemShowOnMapBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(binding: ItemShowOnMapBinding) : BaseViewHolder<ShowOnMapUIModel>(binding.root) {
        init {
            binding.tvName.text = getStrings()[R.string.show_on_map]
            // onClicked is the delegate's own callback, so every holder calls the same one
            // whatever item it is bound to.
            binding.root.bindClick { onClicked() }
        }
    }
}
