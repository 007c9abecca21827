package ru.welratec.keyauto.app.order

import org.kodein.type.TypeReference
import ru.welratec.keyauto.common.data.managers.AnalyticsManager

/**
 * The subclass keeps the AnalyticsManager type argument, which is not erased at runtime.
 */
class AnalyticsManagerTypeReference : TypeReference<AnalyticsManager>()
