/*
 * Turns any Unit return result into the ResetRootState action without reading the result.
 */
package ru.welratec.keyauto.app.root

import kotlin.Unit
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ResetRootStateMapper : (ReturnResult<Unit>) -> RootFeature.Action.ResetRootState {

    override fun invoke(result: ReturnResult<Unit>): RootFeature.Action.ResetRootState =
        RootFeature.Action.ResetRootState
}
