/*
 * Renders a dealership card in a delegate-driven list. onCreateViewHolder inflates the card, and
 * the ViewHolder wires its click callbacks once. bind then fills the text and visibility from the
 * current ContactsDealerShipPagerUIModel. isForViewType claims any item of that model type.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.common.databinding.CatalogItemCarDealershipBinding
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.getColors
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * Each callback receives the model bound to the row at the moment it is clicked.
 */
class CarDealershipDelegate(
  private val itemClick: (ContactsDealerShipPagerUIModel) -> Unit,
  private val callClick: (ContactsDealerShipPagerUIModel) -> Unit,
  private val routeClick: (ContactsDealerShipPagerUIModel) -> Unit,
  private val showOnMapClick: (ContactsDealerShipPagerUIModel) -> Unit
) : BaseDelegate<ContactsDealerShipPagerUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is ContactsDealerShipPagerUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    val binding = CatalogItemCarDealershipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  inner class ViewHolder(
    private val binding: CatalogItemCarDealershipBinding,
  ) : BaseViewHolder<ContactsDealerShipPagerUIModel>(binding.root) {

    /**
     * The listeners are attached once per holder and read item when clicked. A recycled holder
     * therefore reports whichever model it was last bound to, and a click must not happen before
     * the first bind.
     */
    init {
      binding.layoutDealership.btnMore.bindClick {
        itemClick(item)
      }

      binding.layoutDealership.ivRouteBtn.bindClick {
        routeClick(item)
      }

      binding.layoutDealership.ivCallBtn.bindClick {
        callClick(item)
      }
    }

    /**
     * super.bind runs first so that item is set before any click can read it.
     */
    override fun bind(item: ContactsDealerShipPagerUIModel) {
      super.bind(item)
      binding.layoutDealership.tvDealerName.text = item.name

      // The distance text and the location icon share one condition, so both are hidden when
      // distance is null, empty or whitespace.
      binding.layoutDealership.tvDealerDistance.toggleVisibility(!item.distance.isNullOrBlank())
      binding.layoutDealership.ivLocation.toggleVisibility(!item.distance.isNullOrBlank())
      binding.layoutDealership.tvDealerDistance.text = item.distance
      binding.layoutDealership.tvDealerTime.text = item.time
      // Open dealerships show their hours in the white text color, and closed ones show them in
      // the error color.
      binding.layoutDealership.tvDealerTime.setTextColor(
        colors[if (item.isOpen) R.color.text_white else R.color.error]
      )
      binding.layoutDealership.tvDealerAddress.text = item.address
      // The route and call buttons appear only when the model reports a known position or phone,
      // so their click handlers cannot fire otherwise.
      binding.layoutDealership.ivRouteBtn.toggleVisibility(item.isPositionDetermined)
      binding.layoutDealership.ivCallBtn.toggleVisibility(item.isPhoneDetermined)
    }
  }
}
