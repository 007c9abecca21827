/*
 * Wraps a returned recommendations selection result, unchanged, in the order feature's
 * ProcessAdviceSelectionResult action.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * A stateless singleton that implements a function type, so it can be passed directly wherever
 * such a mapper is expected.
 */
object AdviceSelectionResultMapper : (ReturnResult<ActiveRecommendationsSelectionResult>) ->
OrderFeature.Action.ProcessAdviceSelectionResult {
    override fun invoke(it: ReturnResult<ActiveRecommendationsSelectionResult>): OrderFeature.Action.ProcessAdviceSelectionResult {
        return OrderFeature.Action.ProcessAdviceSelectionResult(it)
    }
}
