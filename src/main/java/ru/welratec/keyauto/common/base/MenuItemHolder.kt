/*
 * Describes one toolbar menu entry: title, menu id, icon drawable, an optional action-view layout
 * and an optional click callback.
 */
package ru.welratec.keyauto.common.base

import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

data class MenuItemHolder(
    val title: String,
    @IdRes val menuId: Int,
    @DrawableRes val icon: Int,
    @LayoutRes val actionViewLayout: Int? = null,
    val clickListener: ((MenuItem) -> Unit)? = null
)
