/*
 * Shows the car field of a purchase request form as a list row. isForViewType claims
 * PurchaseRequestCarFormUIModel items, onCreateViewHolder inflates the layout into a ViewHolder,
 * and bind copies the model's car text into the field. Taps on the field go to the carClick
 * handler given to the delegate.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemPurchaseCarBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class PurchaseRequestCarFormDelegate(
    private val carClick: (View) -> Unit
) : BaseDelegate<PurchaseRequestCarFormUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is PurchaseRequestCarFormUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<PurchaseRequestCarFormUIModel> {
        // Passing false for attachToRoot leaves adding the view to the parent to the list itself.
        val binding = CatalogItemPurchaseCarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Declared inner so its init can reach the delegate's carClick handler.
     */
    inner class ViewHolder(private val binding: CatalogItemPurchaseCarBinding) :
        BaseViewHolder<PurchaseRequestCarFormUIModel>(binding.root) {

        init {
            // The handler is attached once per holder rather than on every bind, and it receives
            // the tapped view rather than the model.
            binding.car.bindClick(carClick)
        }

        override fun bind(item: PurchaseRequestCarFormUIModel) {
            super.bind(item)
            binding.car.setText(item.car)
        }
    }
}
