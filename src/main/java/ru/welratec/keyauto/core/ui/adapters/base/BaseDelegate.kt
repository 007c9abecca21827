package ru.welratec.keyauto.core.ui.adapters.base

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Delegate for rows of type [T]: binds the item to its [BaseViewHolder] and tells the holder when it
 * is attached to or detached from the window.
 */
abstract class BaseDelegate<T : DiffItem> : AbsListItemAdapterDelegate<T, DiffItem, BaseViewHolder<*>>() {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(item: T, holder: BaseViewHolder<*>, payloads: MutableList<Any>) {
        (holder as BaseViewHolder<T>).bind(item)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.onViewDetachedFromWindow()
    }
}
