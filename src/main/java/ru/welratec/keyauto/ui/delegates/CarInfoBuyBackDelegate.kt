/*
 * Adapter delegate that renders a CarInfoBuyBackUIModel as a row of six fields: brand, model,
 * year, generation, modifications and equipment. The adapter asks isForViewType whether this
 * delegate handles an item, calls onCreateViewHolder to inflate the layout, and then calls bind on
 * the holder for each item. Each field's click callback comes in as a constructor lambda and
 * receives the clicked view. The callbacks are attached once per holder, while bind only refreshes
 * the texts.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuybackCarInfoBinding

class CarInfoBuyBackDelegate(
    private val brandClicked: (view: View) -> Unit,
    private val modelClicked: (view: View) -> Unit,
    private val yearClicked: (view: View) -> Unit,
    private val generationClicked: (view: View) -> Unit,
    private val modificationsClicked: (view: View) -> Unit,
    private val equipmentClicked: (view: View) -> Unit,
) : BaseDelegate<CarInfoBuyBackUIModel>() {

    /**
     * Chooses this delegate by item type alone; the list and the position are ignored.
     */
    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is CarInfoBuyBackUIModel

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CarInfoBuyBackUIModel> {
        // Inflated without attaching to parent, since RecyclerView attaches the holder's view
        // itself.
        val binding = ItemBuybackCarInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ItemBuybackCarInfoBinding,
    ) : BaseViewHolder<CarInfoBuyBackUIModel>(binding.root) {

        /**
         * Listeners are attached once when the holder is created, not on every bind, so recycled
         * holders keep them.
         */
        init {
            binding.brand.bindClick(brandClicked)
            binding.model.bindClick(modelClicked)
            binding.manufactureYear.bindClick(yearClicked)
            binding.generation.bindClick(generationClicked)
            binding.modifications.bindClick(modificationsClicked)
            binding.equipment.bindClick(equipmentClicked)
        }

        override fun bind(item: CarInfoBuyBackUIModel) {
            super.bind(item)
            // Null fields are shown as empty text through orEmpty.
            binding.brand.setText(item.brand.orEmpty())
            binding.model.setText(item.model.orEmpty())
            binding.manufactureYear.setText(item.year.orEmpty())
            binding.generation.setText(item.generation.orEmpty())
            binding.modifications.setText(item.modifications.orEmpty())
            binding.equipment.setText(item.equipment.orEmpty())
        }
    }
}
