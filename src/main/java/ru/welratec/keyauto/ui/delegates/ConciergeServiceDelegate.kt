/*
 * Adapter delegate that shows the concierge-service card and passes taps on its three buttons to
 * callbacks given by the caller. isForViewType claims any ConciergeServiceUIModel, and
 * onCreateViewHolder inflates the layout and wraps it in a ViewHolder. The holder binds no data
 * and sets its click listeners once, in its constructor, so recycling a holder never adds
 * listeners a second time.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemConciergeServiceBinding

class ConciergeServiceDelegate(
    private val goClick: (View) -> Unit,
    private val callClick: (View) -> Unit,
    private val writeClick: (View) -> Unit
) : BaseDelegate<ConciergeServiceUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ) = item is ConciergeServiceUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemConciergeServiceBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ItemConciergeServiceBinding) :
        BaseViewHolder<ConciergeServiceUIModel>(binding.root) {

        init {
            with(binding) {
                // The contact-us button calls callClick. Each callback receives the tapped View.
                btnContactUs.bindClick { callClick(it) }
                btnGo.bindClick { goClick(it) }
                btnWrite.bindClick { writeClick(it) }
            }
        }
    }
}
