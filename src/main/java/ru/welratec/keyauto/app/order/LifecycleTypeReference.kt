/*
 * A Kodein TypeReference subclass that captures the AndroidX Lifecycle type as a runtime type
 * token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import androidx.lifecycle.Lifecycle
import org.kodein.type.TypeReference

internal class LifecycleTypeReference : TypeReference<Lifecycle>()
