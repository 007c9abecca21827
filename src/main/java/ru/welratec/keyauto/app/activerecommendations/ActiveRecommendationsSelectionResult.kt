package ru.welratec.keyauto.app.activerecommendations

import ru.welratec.keyauto.domain.model.OrderUnitModel

/**
 * What the recommendations screen returns: every recommendation with its new state, after the
 * user accepted the selection or rejected it.
 */
sealed class ActiveRecommendationsSelectionResult {
    data class Accepted(val items: List<OrderUnitModel>) : ActiveRecommendationsSelectionResult()
    data class Rejected(val items: List<OrderUnitModel>) : ActiveRecommendationsSelectionResult()
}
