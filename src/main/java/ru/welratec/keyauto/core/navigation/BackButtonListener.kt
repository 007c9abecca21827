/*
 * Contract for objects that react to a back press with a Boolean result.
 */
package ru.welratec.keyauto.core.navigation

interface BackButtonListener {
    fun onBackPressed(): Boolean
}
