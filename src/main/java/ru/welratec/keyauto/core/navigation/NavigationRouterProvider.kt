/*
 * Exposes the Cicerone Router that implementers navigate with.
 */
package ru.welratec.keyauto.core.navigation

import ru.terrakok.cicerone.Router

interface NavigationRouterProvider {
    val navigationRouter: Router
}
