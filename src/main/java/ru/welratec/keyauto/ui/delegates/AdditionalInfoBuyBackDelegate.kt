/*
 * Delegate for the buy-back extra-information row. It shows body type, number of doors and car
 * colour, and sends clicks on each field to its own callback along with the clicked view. The
 * listeners are attached once when the holder is created. Text is set on every bind.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemBuybackAdditionalInformationBinding

class AdditionalInfoBuyBackDelegate(
    private val bodyTypeClicked: (view: View) -> Unit,
    private val numberOfDoorsClicked: (view: View) -> Unit,
    private val carColorClicked: (view: View) -> Unit,
) : BaseDelegate<AdditionalInfoBuyBackUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int,
    ): Boolean = item is AdditionalInfoBuyBackUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemBuybackAdditionalInformationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ViewHolder(val binding: ItemBuybackAdditionalInformationBinding) :
        BaseViewHolder<AdditionalInfoBuyBackUIModel>(binding.root) {
        init {
            with(binding) {
                // Listeners do not depend on the bound item, so they are set here and not again in
                // bind.
                bodyType.bindClick(bodyTypeClicked)
                numberOfDoors.bindClick(numberOfDoorsClicked)
                carColor.bindClick(carColorClicked)
            }
        }

        // Writes all three fields on every bind. A null value becomes empty text, so a recycled
        // row never keeps text from the model it showed before.
        override fun bind(item: AdditionalInfoBuyBackUIModel) {
            super.bind(item)
            with(binding) {
                with(bodyType) {
                    text = item.bodyType ?: ""
                }
                with(numberOfDoors) {
                    text = item.numberOfDoors ?: ""
                }
                with(carColor) {
                    text = item.carColor ?: ""
                }
            }
        }
    }
}
