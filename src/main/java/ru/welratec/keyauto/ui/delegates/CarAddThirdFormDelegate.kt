/*
 * Renders a form row with transmission, drive and engine names as a list-adapter delegate. The
 * adapter calls isForViewType to route CarAddThirdFormUIModel items here, and onCreateViewHolder
 * inflates the row. Each ViewHolder wires the three click callbacks once when it is created, then
 * fills the texts on every bind. The callbacks get the tapped view, and the caller decides what a
 * tap does.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCarAddThirdFormBinding

class CarAddThirdFormDelegate(
    private val transmissionClick: (view: View) -> Unit,
    private val driveClick: (view: View) -> Unit,
    private val engineClick: (view: View) -> Unit
) : BaseDelegate<CarAddThirdFormUIModel>() {
    /**
     * Only the item's type decides; the list and position are ignored.
     */
    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is CarAddThirdFormUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false because the adapter attaches the row itself; passing parent still
        // gives correct layout params.
        val binding = ItemCarAddThirdFormBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemCarAddThirdFormBinding) :
        BaseViewHolder<CarAddThirdFormUIModel>(binding.root) {
        /**
         * Listeners go in init, not bind, because the callbacks belong to the delegate and never
         * depend on the bound item.
         */
        init {
            binding.apply {
                transmissionType.bindClick(transmissionClick)
                driveType.bindClick(driveClick)
                engineType.bindClick(engineClick)
            }
        }

        override fun bind(item: CarAddThirdFormUIModel) {
            super.bind(item)
            binding.apply {
                // Reassigned on every bind because reused holders still show the previous item's
                // text.
                transmissionType.text = item.transmissionName
                driveType.text = item.driveName
                engineType.text = item.engineName
            }
        }
    }
}
