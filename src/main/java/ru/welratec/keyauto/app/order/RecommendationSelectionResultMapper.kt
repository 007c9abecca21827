/*
 * Wraps a returned recommendations selection result, unchanged, in the order feature's
 * ProcessRecommendationSelectionResult action.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * It takes the same input type as AdviceSelectionResultMapper, so choosing this mapper is what
 * routes the result to the recommendation action rather than the advice one.
 */
object RecommendationSelectionResultMapper : (ReturnResult<ActiveRecommendationsSelectionResult>) ->
OrderFeature.Action.ProcessRecommendationSelectionResult {
    override fun invoke(it: ReturnResult<ActiveRecommendationsSelectionResult>): OrderFeature.Action.ProcessRecommendationSelectionResult {
        return OrderFeature.Action.ProcessRecommendationSelectionResult(it)
    }
}
