package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemTableFieldOrderBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.designsystem.ext.toggleVisibility

/**
 * Делегат для отображения элементов таблицы заказа с возможностью нажатия.
 *
 * @param itemClick Лямбда, вызываемая при нажатии на элемент.
 */
class TableFieldOrderDelegate(
    private val itemClick: (TableFieldUIModel) -> Unit
) : BaseDelegate<TableFieldUIModel>() {
    inner class ViewHolder(
        private val binding: ItemTableFieldOrderBinding,
    ) : BaseViewHolder<TableFieldUIModel>(binding.root) {
        init {
            // Set once per holder; item is read at click time, so after recycling the click
            // reports the latest bound model.
            binding.root.bindClick { itemClick(item) }
        }

        /**
         * Привязывает данные к элементам макета.
         *
         * @param item Объект, содержащий данные для привязки к элементам макета.
         */
        override fun bind(item: TableFieldUIModel) {
            super.bind(item)

            binding.run {
                tableTitle.text = item.title
                tableContent.text = item.content
                // Runs even when icon is 0, the model default meaning no icon; the next line then
                // hides the view, so a recycled row does not show a stale icon.
                tableIcon.setImageResource(item.icon)
                // иконка показывается, только если она задана
                tableIcon.toggleVisibility(item.icon != 0)
            }
        }
    }

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
        // Same type check as TableFieldDelegate, so the item alone does not choose between the
        // two.
        return item is TableFieldUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false; the RecyclerView attaches the view itself.
        return ViewHolder(
            ItemTableFieldOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
