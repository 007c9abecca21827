/*
 * Lets each DiffItem decide, against the other item, whether two rows are the same and whether
 * content changed.
 */
package ru.welratec.keyauto.core.ui.adapters.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Leaves both comparisons to the old item.
 */
class BaseDiffCallback<T : DiffItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.areItemsTheSame(newItem)

    /**
     * Content equality is left to the item rather than equals.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.areContentsTheSame(newItem)
}
