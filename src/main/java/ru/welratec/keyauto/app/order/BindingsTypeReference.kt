/*
 * A Kodein TypeReference subclass that captures Bindings as a runtime type token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference
import ru.welratec.keyauto.app.order.mvi.Bindings

internal class BindingsTypeReference : TypeReference<Bindings>()
