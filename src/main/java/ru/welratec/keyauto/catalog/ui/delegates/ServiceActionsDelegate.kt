/*
 * Shows a row of three buttons, for test drive, credit and trade-in, and forwards each button's
 * clicks to the matching handler given to the delegate. isForViewType claims ServiceActionsUIModel
 * items and onCreateViewHolder inflates the layout. Because the model has no fields, the holder
 * does not override bind, and all of its setup happens in init.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemServiceActionsBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ServiceActionsDelegate(
    private val testDriveClick: (View) -> Unit,
    private val creditClick: (View) -> Unit,
    private val tradeInClick: (View) -> Unit
) : BaseDelegate<ServiceActionsUIModel>() {

    override fun isForViewType(item: DiffItem, items: MutableList<DiffItem>, position: Int): Boolean {
        return item is ServiceActionsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<ServiceActionsUIModel> {
        val binding = CatalogItemServiceActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Declared inner so its init can reach the delegate's three click handlers.
     */
    inner class ViewHolder(binding: CatalogItemServiceActionsBinding) : BaseViewHolder<ServiceActionsUIModel>(binding.root) {

        /**
         * Handlers are attached once when the holder is created, and each one receives the tapped
         * button's View.
         */
        init {
            binding.btnTestDrive.bindClick(testDriveClick)
            binding.btnCredit.bindClick(creditClick)
            binding.btnTradeIn.bindClick(tradeInClick)
        }
    }
}
