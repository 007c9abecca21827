/*
 * Creates and binds rows for TableCarColorUIModel items. The title and colour name go into text
 * views. A non-blank hex string is parsed into a colour and drawn as a swatch by CommonUtils. A
 * blank hex hides the swatch and clears its drawable. Row clicks pass the holder's current item to
 * the optional callback.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemTableCarColorBinding
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class TableCarColorDelegate(
    private val itemClick: ((TableCarColorUIModel) -> Unit)?
) : BaseDelegate<TableCarColorUIModel>() {

    /**
     * Only the item's class is checked; items and position play no part.
     */
    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        return item is TableCarColorUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(CatalogItemTableCarColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ViewHolder(private val binding: CatalogItemTableCarColorBinding) :
        BaseViewHolder<TableCarColorUIModel>(binding.root) {

        init {
            // The item is read at click time, so recycled holders report their current row.
            binding.root.bindClick { itemClick?.invoke(item) }
        }

        override fun bind(item: TableCarColorUIModel) {
            super.bind(item)
            binding.tvTitle.text = item.title
            binding.tvContent.text = item.colorName
            // A blank or whitespace-only colorHex hides the swatch.
            binding.ivColor.toggleVisibility(visible = item.colorHex.isNotBlank())
            // The drawable is cleared for a blank hex so a recycled row keeps no old colour.
            // Color.parseColor takes forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            binding.ivColor.setImageDrawable(if (item.colorHex.isNotBlank())
                CommonUtils.getDrawableForCarColor(context, Color.parseColor(item.colorHex)) else null)
        }
    }
}
