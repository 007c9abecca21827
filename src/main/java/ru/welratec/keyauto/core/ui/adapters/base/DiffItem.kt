package ru.welratec.keyauto.core.ui.adapters.base

/**
 * A list row that tells [BaseDiffCallback] whether another row is the same item and whether its
 * content changed.
 */
interface DiffItem {

    fun areItemsTheSame(newItem: DiffItem): Boolean

    fun areContentsTheSame(newItem: DiffItem): Boolean
}
