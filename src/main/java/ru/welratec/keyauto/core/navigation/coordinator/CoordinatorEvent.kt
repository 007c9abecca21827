/*
 * Base type that every navigation event passed through the coordinator extends.
 */
package ru.welratec.keyauto.core.navigation.coordinator

abstract class CoordinatorEvent
