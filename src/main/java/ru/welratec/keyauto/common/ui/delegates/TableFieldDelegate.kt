/*
 * Shows each TableFieldUIModel as a row with a title and content text and sends row taps to an
 * optional callback. isForViewType claims the item, onCreateViewHolder inflates the row layout,
 * and bind fills both text views.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemTableFieldBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.bindClick

/**
 * Делегат для отображения элемента таблицы.
 *
 * @param itemClick Лямбда-функция, вызываемая при нажатии на элемент.
 */
class TableFieldDelegate(
    private val itemClick: ((TableFieldUIModel) -> Unit)?
) : BaseDelegate<TableFieldUIModel>() {
    inner class ViewHolder(
        private val binding: ItemTableFieldBinding,
    ) : BaseViewHolder<TableFieldUIModel>(binding.root) {
        init {
            // The listener is set once per holder but reads item only when tapped; with a null
            // itemClick a tap does nothing.
            binding.root.bindClick { itemClick?.invoke(item) }
        }

        /**
         * Привязывает данные к элементам макета.
         *
         * @param item Объект, содержащий данные для привязки к элементам макета.
         */
        override fun bind(item: TableFieldUIModel) {
            super.bind(item)

            binding.tvTitle.text = item.title
            binding.tvContent.text = item.content
        }
    }

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        // This matches on type alone, and TableFieldOrderDelegate accepts the same model type.
        return item is TableFieldUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves adding the view to the parent to RecyclerView.
        return ViewHolder(
            ItemTableFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
