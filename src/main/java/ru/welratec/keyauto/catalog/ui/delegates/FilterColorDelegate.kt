/*
 * Shows one colour option in a filter list. The delegate claims every FilterColorUIModel and
 * inflates a view holder for it. The holder shows a check mark and a colour swatch, and it sends
 * taps to itemClick with the model that is bound at that moment.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.catalog.databinding.CatalogItemFilterColorBinding
import ru.welratec.keyauto.catalog.util.isHexColor
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterColorDelegate(private val itemClick: (item: FilterColorUIModel) -> Unit) :
    BaseDelegate<FilterColorUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean {
        return item is FilterColorUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<FilterColorUIModel> {
        return ViewHolder(
            CatalogItemFilterColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(private val binding: CatalogItemFilterColorBinding) :
        BaseViewHolder<FilterColorUIModel>(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The lambda reads item when the tap happens, not when the listener is set, so a
                // recycled holder reports its latest model.
                itemClick(item)
            }
        }

        override fun bind(item: FilterColorUIModel) {
            super.bind(item)
            binding.ivChecked.toggleVisibility(item.isChecked)
            // A blank hex hides the swatch view completely.
            binding.ivColor.toggleVisibility(item.colorHex.isNotBlank())
            // A hex that is not blank but fails isHexColor keeps the view visible with no
            // drawable. The check also protects Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            binding.ivColor.setImageDrawable(
                if (item.colorHex.isNotBlank() && item.colorHex.isHexColor()) {
                    CommonUtils.getDrawableForCarColor(
                        context, Color.parseColor(item.colorHex), item.isChecked
                    )
                } else {
                    null
                }
            )
        }
    }
}
