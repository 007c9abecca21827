/*
 * Coordinator that accepts and silently discards every event it receives.
 */
package ru.welratec.keyauto.core.navigation.coordinator

class StubCoordinator : Coordinator {

	override fun consumeEvent(event: CoordinatorEvent) {}
}
