/*
 * An empty marker class for a back-press event that carries no data.
 */
package ru.welratec.keyauto.common.eventbus

class BackPressedEvent
