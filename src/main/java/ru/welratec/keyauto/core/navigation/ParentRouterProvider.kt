/*
 * Gives implementers access to a parent CoordinatorRouter.
 */
package ru.welratec.keyauto.core.navigation

import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

interface ParentRouterProvider {
    val parentRouter: CoordinatorRouter
}
