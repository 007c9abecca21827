/*
 * A Kodein TypeReference subclass that captures OrderView; OrderViewTypeReference1 captures the
 * same type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference

internal class OrderViewTypeReference2 : TypeReference<OrderView>()
