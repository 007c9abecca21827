/*
 * A navigation icon plus an optional callback for navigation-button clicks.
 */
package ru.welratec.keyauto.common.base

import androidx.annotation.DrawableRes

data class NavigationItem(
    @DrawableRes val icon: Int,
    val clickListener: (() -> Unit)? = null
)
