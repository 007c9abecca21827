/*
 * Contract for a receiver of navigation events, delivered one event per consumeEvent call.
 */
package ru.welratec.keyauto.core.navigation.coordinator

interface Coordinator {

	fun consumeEvent(event: CoordinatorEvent)
}
