/*
 * A Kodein TypeReference subclass that captures AnalyticsManager as a runtime type token, with
 * visibility errors suppressed for the whole file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference
import ru.welratec.keyauto.common.data.managers.AnalyticsManager

internal class AnalyticsManagerTypeReference : TypeReference<AnalyticsManager>()
