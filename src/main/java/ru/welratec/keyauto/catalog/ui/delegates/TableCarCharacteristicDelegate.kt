/*
 * Creates and binds rows for TableCarCharacteristicUIModel items. isForViewType claims those
 * items, onCreateViewHolder inflates the row layout, and each ViewHolder fills in the title,
 * content and icon when it is bound. The title's text style comes from the resource provider,
 * chosen by the item's type. The click listener is attached once per holder in init. A null
 * itemClick leaves rows with a listener that does nothing.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemTableChatactertisticBinding
import ru.welratec.keyauto.catalog.ui.resourceproviders.TableCarCharacteristicResourceProvider
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.gone
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TableCarCharacteristicDelegate(
    private val resourceProvider: TableCarCharacteristicResourceProvider,
    private val itemClick: ((TableCarCharacteristicUIModel) -> Unit)?
) : BaseDelegate<TableCarCharacteristicUIModel>() {

    /**
     * Only the item's class is checked; items and position play no part.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is TableCarCharacteristicUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(CatalogItemTableChatactertisticBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: CatalogItemTableChatactertisticBinding) :
        BaseViewHolder<TableCarCharacteristicUIModel>(binding.root) {

        init {
            // The lambda reads item when the row is clicked, so after recycling it passes
            // whichever item was bound last.
            binding.root.bindClick { itemClick?.invoke(item) }
        }

        override fun bind(item: TableCarCharacteristicUIModel) {
            super.bind(item)
            binding.tvTitle.run {
                text = item.title
                setTextAppearance(resourceProvider.getTitleTextAppearance(item.type))
            }
            binding.tvContent.text = item.content
            // For null, the icon is hidden. For any non-null id, it is set and shown, including 0.
            if (item.icon != null) {
                binding.ivIcon.setImageResource(item.icon)
                binding.ivIcon.visible()
            } else {
                binding.ivIcon.gone()
            }

            // This runs after the branch above and decides final visibility. For example, icon = 0
            // is passed to setImageResource but ends up hidden, while null stays hidden.
            binding.ivIcon.toggleVisibility(visible = item.icon != null && item.icon != 0)
        }
    }
}
