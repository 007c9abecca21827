/*
 * Renders one dealership page in a delegate-based list adapter. The delegate claims
 * ContactsDealerShipPagerUIModel items and inflates the page layout. Its inner ViewHolder fills in
 * the name, distance, opening time, address and brand logo, and shows the route, map and call
 * buttons only when the item has the data they need. The click listeners are attached once, when
 * the holder is created, and read getItem() when tapped, so they act on whichever item was bound
 * last.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.databinding.ItemContactsDealershipPageBinding
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * The three action callbacks are required, but itemClick is optional: when it is null, the page
 * itself gets no click listener.
 */
class ContactsDealershipPageDelegate(
    private val itemClick: ((ContactsDealerShipPagerUIModel) -> Unit)?,
    private val callClick: (ContactsDealerShipPagerUIModel) -> Unit,
    private val routeClick: (ContactsDealerShipPagerUIModel) -> Unit,
    private val showOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit
) : BaseDelegate<ContactsDealerShipPagerUIModel>() {


    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ) = item is ContactsDealerShipPagerUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemContactsDealershipPageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemContactsDealershipPageBinding,
    ) : BaseViewHolder<ContactsDealerShipPagerUIModel>(binding.root) {

        /**
         * The lambdas call getItem() instead of capturing an item, so a recycled holder does not
         * need new listeners when it is rebound.
         */
        init {
            itemClick?.let { click -> binding.root.bindClick { click(getItem()) } }
            binding.ivRouteBtn.bindClick { routeClick(getItem()) }
            binding.ivCallBtn.bindClick { callClick(getItem()) }
            binding.ivShowOnMapBtn.bindClick { showOnMapClick(getItem()) }
        }

        override fun bind(item: ContactsDealerShipPagerUIModel) {
            super.bind(item)
            with(binding) {
                tvDealerName.text = item.name
                // A null, empty or whitespace-only distance hides the view; the text is still set
                // in the also block, so a null distance leaves the hidden view with empty text.
                tvDealerDistance.toggleVisibility(!item.distance.isNullOrBlank())
                    .also {
                        tvDealerDistance.text = item.distance
                    }
                tvDealerTime.text = item.time
                // The time is coloured on_primary when the dealer is open and error when it is
                // closed; the !! throws if the colours lookup returns null for that resource.
                tvDealerTime.setTextColor(
                    this@ViewHolder.colors[
                            if (item.isOpen) R.color.on_primary else R.color.error]!!
                )
                tvDealerAddress.text = item.address
                // The route and map buttons depend on whether a position is known, and the call
                // button on whether a phone number is known.
                ivRouteBtn.toggleVisibility(item.isPositionDetermined)
                ivShowOnMapBtn.toggleVisibility(item.isPositionDetermined)
                ivCallBtn.toggleVisibility(item.isPhoneDetermined)
                // Only the first brand icon is loaded, and first() throws if brandsIcon is empty;
                // dontAnimate turns off Glide's transition when a logo is replaced.
                Glide.with(itemView)
                    .load(item.brandsIcon.first())
                    .dontAnimate()
                    .into(ivDealershipLogo)
            }
        }
    }
}
