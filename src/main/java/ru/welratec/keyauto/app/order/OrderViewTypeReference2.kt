package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference

/**
 * Captures the same OrderView type as OrderViewTypeReference1, but is a separate class.
 */
class OrderViewTypeReference2 : TypeReference<OrderView>()
