/*
 * Wraps the Unit-typed ReturnResult of deleting a car in a ProcessDeleteCarResult action,
 * unchanged.
 */
package ru.welratec.keyauto.app.home

import kotlin.Unit
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val DeleteCarResultToAction: (ReturnResult<Unit>) -> HomeFeature.Action = { result ->
    HomeFeature.Action.ProcessDeleteCarResult(result)
}
