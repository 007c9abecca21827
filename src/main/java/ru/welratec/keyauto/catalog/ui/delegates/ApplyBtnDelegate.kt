/*
 * Renders each ApplyBtnUIModel as a button whose text and enabled state come from the model. One
 * click handler, passed at construction, is shared by all rows and given the clicked View.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.welratec.keyauto.common.databinding.ItemApplyBtnBinding
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ApplyBtnDelegate(
    private val itemClick: (View) -> Unit
) : BaseDelegate<ApplyBtnUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is ApplyBtnUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
        ItemApplyBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(
        val binding: ItemApplyBtnBinding
    ) : BaseViewHolder<ApplyBtnUIModel>(binding.root) {

        init {
            // Set once per holder in init, so binding a new item never replaces the handler.
            binding.btnApply.bindClick(itemClick)
        }

        override fun bind(item: ApplyBtnUIModel) {
            super.bind(item)
            binding.btnApply.text = item.btnTitle
            // A disabled button ignores taps, so an isBtnActive of false stops itemClick from
            // firing.
            binding.btnApply.isEnabled = item.isBtnActive
        }
    }
}
