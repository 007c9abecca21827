/*
 * Delegate for the add-car row. It inflates the row and forwards button clicks with the bound
 * model. In peeking mode it narrows the row against the parent's measured width.
 */
package ru.welratec.keyauto.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemAddCarBinding
import ru.welratec.keyauto.designsystem.ext.dpToPx

class AddCarDelegate(
    private val peekingMode: Boolean = false,
    private val addCarClick: (AddCarUIModel) -> Unit
) : BaseDelegate<AddCarUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is AddCarUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ItemAddCarBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also {
            // The row is made 24.dpToPx() narrower than the parent. Example: a parent measuring
            // 1080 with an offset of 72 gives a width of 1008.
            if (peekingMode) {
                with(it.itemView) {
                    // The cast expects RecyclerView.LayoutParams, which the inflated view receives
                    // when the parent is a RecyclerView.
                    with(layoutParams as RecyclerView.LayoutParams) {
                        width = parent.measuredWidth - 24.dpToPx()
                        // Assigning the params back makes the view use the new width.
                        layoutParams = this
                    }
                }
            }
        }

    inner class ViewHolder(private val binding: ItemAddCarBinding) :
        BaseViewHolder<AddCarUIModel>(binding.root) {
        init {
            // The listener is set once, but it reads item when clicked, so it always passes the
            // model bound last.
            binding.addCarbtn.bindClick { addCarClick(item) }
        }
    }
}
