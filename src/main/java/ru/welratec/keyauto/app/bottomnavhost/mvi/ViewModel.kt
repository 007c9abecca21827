/*
 * Holds the state the bottom nav view renders.
 */
package ru.welratec.keyauto.app.bottomnavhost.mvi

data class ViewModel(
    val stub: Boolean?,
    val servicesToPayBadgeVisible: Boolean,

)
