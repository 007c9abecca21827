/*
 * Shows the chosen car as one form row in a delegate-based list adapter. The delegate claims
 * RequestAddCarFormUIModel items and inflates the row. The view holder copies the car text into
 * the row and sends taps on that field to a callback supplied by the owner.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemRequestAddCarFormBinding

class RequestAddCarFormDelegate(
    private val carClick: ((View) -> Unit)
) : BaseDelegate<RequestAddCarFormUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: MutableList<DiffItem>,
        position: Int
    ): Boolean = item is RequestAddCarFormUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding =
            ItemRequestAddCarFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        private val binding: ItemRequestAddCarFormBinding
    ) : BaseViewHolder<RequestAddCarFormUIModel>(binding.root) {

        init {
            // The click is wired once, when the holder is created, so rebinding a recycled row
            // does not attach it again.
            binding.car.bindClick(carClick)
        }

        override fun bind(item: RequestAddCarFormUIModel) {
            super.bind(item)
            binding.car.text = item.car
        }

    }
}
