/*
 * Wraps a list of Int sign positions in a ServicePrepaidNumbersLoading effect as Processed, so an
 * empty list still counts as a successful load.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object PrepaidNumbersToLoading : (List<Int>) -> CarInfoFeature.Effect.ServicePrepaidNumbersLoading {
    override fun invoke(signsPositions: List<Int>): CarInfoFeature.Effect.ServicePrepaidNumbersLoading =
        CarInfoFeature.Effect.ServicePrepaidNumbersLoading(
            DataProcessingEffect.Processed(signsPositions),
        )
}
