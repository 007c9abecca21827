/*
 * A Kodein TypeReference subclass that captures ServiceCardDelegate as a runtime type token, with
 * visibility errors suppressed for the whole file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference
import ru.welratec.keyauto.ui.delegates.ServiceCardDelegate

internal class ServiceCardDelegateTypeReference : TypeReference<ServiceCardDelegate>()
