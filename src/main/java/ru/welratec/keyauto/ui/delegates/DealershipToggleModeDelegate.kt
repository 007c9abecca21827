/*
 * Renders a single row that switches the dealership screen between list and map. The delegate
 * matches DealershipToggleModeUIModel, and each bind picks an icon and a label from the item's
 * mode. The chosen drawable resource is loaded through Glide with FitCenter. A tap hands the bound
 * item back to the optional itemClick callback.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.FitCenter
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipScreenMode
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemDealershipToggleModeBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.di.GlideApp

class DealershipToggleModeDelegate(
    private val itemClick: ((DealershipToggleModeUIModel) -> Unit)?,
) : BaseDelegate<DealershipToggleModeUIModel>() {
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is DealershipToggleModeUIModel
    }

    /**
     * Inner so the holder can reach the delegate's itemClick.
     */
    inner class ViewHolder(private val binding: ItemDealershipToggleModeBinding) : BaseViewHolder<DealershipToggleModeUIModel>(binding.root) {

        /**
         * Set once per holder. The lambda reads item at tap time, so it reports whatever was last
         * bound rather than the item present when the holder was created.
         */
        init {
            binding.root.setOnClickListener {
                itemClick?.invoke(item)
            }
        }

        override fun bind(item: DealershipToggleModeUIModel) {
            super.bind(item)
            // The icon and the label below use the same pairing: List mode shows ic_map with the
            // first label, and Map mode shows ic_list with the second.
            val icon = when (item.mode) {
                DealershipScreenMode.List -> R.drawable.ic_map
                DealershipScreenMode.Map -> R.drawable.ic_list
            }
            GlideApp.with(binding.ivCurrentState)
                .asDrawable()
                .load(icon)
                .transform(FitCenter())
                .into(binding.ivCurrentState)

            val text = when (item.mode) {
                DealershipScreenMode.List -> "На карте"
                DealershipScreenMode.Map -> "Списком"
            }
            binding.tvCurrentState.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemDealershipToggleModeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
}
