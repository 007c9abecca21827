/*
 * A Kodein TypeReference subclass that captures the EventBus type as a runtime type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import org.greenrobot.eventbus.EventBus
import org.kodein.type.TypeReference

internal class EventBusTypeReference : TypeReference<EventBus>()
