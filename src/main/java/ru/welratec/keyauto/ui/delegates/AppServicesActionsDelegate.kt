/*
 * Renders the row of three action buttons for tow truck, OSAGO and KASKO. Click callbacks come in
 * through the constructor and are attached once per view holder. Bind only adjusts the OSAGO
 * button to show whether that policy is valid.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemAppServicesActionsBinding
import ru.welratec.keyauto.designsystem.ext.getStrings

class AppServicesActionsDelegate(
    private val towTruckClick: (View) -> Unit,
    private val osagoClick: (View) -> Unit,
    private val kaskoClick: (View) -> Unit,
) : BaseDelegate<AppServicesActionsUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is AppServicesActionsUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemAppServicesActionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemAppServicesActionsBinding) :
        BaseViewHolder<AppServicesActionsUIModel>(binding.root) {

        init {
            with(binding) {
                // Bound in init, so the callbacks stay the same for every row this holder later
                // shows.
                btnTowTruck.bindClick(towTruckClick)
                btnOsago.bindClick(osagoClick)
                btnKasko.bindClick(kaskoClick)
            }
        }

        override fun bind(item: AppServicesActionsUIModel) {
            super.bind(item)
            // The normal background is set first on every bind so a recycled holder that last
            // showed the error state does not keep it.
            binding.btnOsago.setBackgroundResource(ru.welratec.keyauto.designsystem.R.drawable.bg_app_services_btn_selector)
            // When OSAGO is not valid, the button shows the renew text and the error background
            // instead.
            if (!item.isOsagoValid) {
                binding.tvOsago.text = itemView.context.getStrings().get(ru.welratec.keyauto.common.R.string.renew_osago)
                binding.btnOsago.setBackgroundResource(ru.welratec.keyauto.designsystem.R.drawable.bg_app_services_btn_error)
            }
        }
    }
}
