package ru.welratec.keyauto.core.ui.adapters.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.welratec.keyauto.core.ext.ContextAware

/**
 * Holder of one row of type [T]; [bind] keeps the item, so click listeners set once per holder read
 * the item bound at click time.
 */
abstract class BaseViewHolder<T : DiffItem>(itemView: View) : RecyclerView.ViewHolder(itemView), ContextAware {

    private var boundItem: T? = null

    override val context: Context get() = itemView.context

    /**
     * The item bound last; throws IllegalStateException before the first [bind].
     */
    val item: T
        @JvmName("item") get() = getItem()

    fun getItem(): T = checkNotNull(boundItem) { "No item bound to ${javaClass.simpleName}" }

    fun requireItem(): T = getItem()

    fun getItemOrThrow(): T = getItem()

    /**
     * The item at [position] of the adapter this holder is bound by; a [BaseDelegateAdapter2] binds
     * through its inner adapter, which holds the items.
     */
    @Suppress("UNCHECKED_CAST")
    fun getItemByBindingAdapterPosition(position: Int): T =
        when (val adapter = bindingAdapter) {
            is BaseDelegateAdapter2 -> adapter.getAdapter().items[position]
            else -> (adapter as AsyncListDifferDelegationAdapter<*>).items[position]
        } as T

    open fun bind(item: T) {
        boundItem = item
    }

    open fun onViewAttachedToWindow() = Unit

    open fun onViewDetachedFromWindow() = Unit
}
