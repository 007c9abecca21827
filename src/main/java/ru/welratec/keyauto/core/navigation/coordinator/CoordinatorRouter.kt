/*
 * Sending side of navigation: callers push events without holding the coordinator.
 */
package ru.welratec.keyauto.core.navigation.coordinator

interface CoordinatorRouter {

	fun sendEvent(event: CoordinatorEvent)
}
