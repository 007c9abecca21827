/*
 * Adapter delegate for dealership rows: it claims items of ContactsDealerShipListUIModel, inflates
 * the dealership item layout, and fills the views in bind. Click listeners are set once per holder
 * in init and read the holder's item property at tap time, not at bind time. So when a holder is
 * reused for another row, a tap reports whatever model the holder was last bound to.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemDealershipBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ContactsDealershipDelegate(
    private val itemClick: (ContactsDealerShipListUIModel) -> Unit,
    private val callClick: (ContactsDealerShipListUIModel) -> Unit,
    private val showOnMapClick: (ContactsDealerShipListUIModel) -> Unit,
    private val routeClick: (ContactsDealerShipListUIModel) -> Unit,
) : BaseDelegate<ContactsDealerShipListUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is ContactsDealerShipListUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemDealershipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemDealershipBinding) :
        BaseViewHolder<ContactsDealerShipListUIModel>(binding.root) {

        init {
            // The whole row and the "more" button both send the same itemClick.
            binding.root.bindClick { itemClick(item) }
            binding.btnMore.bindClick { itemClick(item) }
            binding.ivRouteBtn.bindClick { routeClick(item) }
            binding.ivCallBtn.bindClick { callClick(item) }
        }

        override fun bind(item: ContactsDealerShipListUIModel) {
            // super.bind is handed the model first; the init click lambdas read the holder's item
            // property, not this parameter.
            super.bind(item)

            binding.tvDealerName.text = item.name
            // A null distance hides the view and a non-null one shows it with the text. Both
            // branches are needed because a reused holder may still show the previous row's
            // distance.
            binding.tvDealerDistance.apply { item.distance?.let {
                visible()
                text = it
            } ?: gone() }

            binding.tvDealerTime.text = item.time
            binding.tvDealerAddress.text = item.address
            // The route button's visibility follows isPositionDetermined and the call button's
            // follows isPhoneDetermined, so these actions appear only when the model marks the
            // data as known.
            binding.ivRouteBtn.apply { toggleVisibility(item.isPositionDetermined) }
            binding.ivCallBtn.apply { toggleVisibility(item.isPhoneDetermined) }
        }
    }
}
