/*
 * Shows a labelled checkbox row for a CheckboxListItemUIModel. The holder sets a row click handler
 * once, and bind copies the name and checked state from the model on every bind.
 */
package ru.welratec.keyauto.common.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.welratec.keyauto.common.databinding.ItemCheckboxListItemBinding
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The callback is nullable. When it is null, row clicks do nothing.
 */
class CheckboxItemDelegate(
  private val itemClick: ((CheckboxListItemUIModel) -> Unit)?
) : BaseDelegate<CheckboxListItemUIModel>() {

  override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean {
    return item is CheckboxListItemUIModel
  }

  override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<CheckboxListItemUIModel> {
    val binding = ItemCheckboxListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  inner class ViewHolder(
    private val binding: ItemCheckboxListItemBinding,
  ) : BaseViewHolder<CheckboxListItemUIModel>(binding.root) {

    /**
     * The handler is set on the root view, so a tap anywhere on the row reports the currently
     * bound model.
     */
    init {
      binding.root.setOnClickListener {
        itemClick?.invoke(item)
      }
    }

    override fun bind(item: CheckboxListItemUIModel) {
      super.bind(item)

      binding.checkbox.text = item.name
      // The checked state is overwritten from the model on every bind. A lasting change has to
      // come through a new model list.
      binding.checkbox.isChecked = item.isChecked
    }
  }

}
