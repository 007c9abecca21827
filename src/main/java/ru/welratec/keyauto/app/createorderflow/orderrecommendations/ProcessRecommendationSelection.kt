/*
 * Turns a returned ActiveRecommendationsSelectionResult into a
 * ProcessRecommendationSelectionResult action and passes the result in unchanged.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val ProcessRecommendationSelection: (
    ReturnResult<ActiveRecommendationsSelectionResult>
) -> OrderRecommendationsFeature.Action.ProcessRecommendationSelectionResult =
    { OrderRecommendationsFeature.Action.ProcessRecommendationSelectionResult(it) }
