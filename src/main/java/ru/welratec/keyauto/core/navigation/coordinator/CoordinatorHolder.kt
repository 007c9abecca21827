/*
 * Buffers navigation events until a coordinator is attached, then forwards them in arrival order.
 */
package ru.welratec.keyauto.core.navigation.coordinator

import java.util.LinkedList

class CoordinatorHolder : CoordinatorRouter {

	private var coordinator: Coordinator? = null
	private val pendingEvents = LinkedList<CoordinatorEvent>()

	fun setCoordinator(coordinator: Coordinator?) {
		this.coordinator = coordinator
		// The null check stops draining when a null coordinator is set, so queued events stay
		// pending.
		while (pendingEvents.isNotEmpty() && coordinator != null) {
			sendEvent(pendingEvents.poll())
		}
	}

	fun removeCoordinator() {
		coordinator = null
	}

	override fun sendEvent(event: CoordinatorEvent) {
		// The elvis only fires when no coordinator is attached, because consumeEvent returns Unit.
		coordinator?.consumeEvent(event) ?: pendingEvents.add(event)
	}
}
