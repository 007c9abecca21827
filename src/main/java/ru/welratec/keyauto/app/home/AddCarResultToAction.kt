/*
 * Logs an add-car ReturnResult at error level, then wraps it as a ProcessAddCarResult action.
 */
package ru.welratec.keyauto.app.home

import android.util.Log
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val AddCarResultToAction: (ReturnResult<Long>) -> HomeFeature.Action = { result ->
    Log.e("RESULT", result.toString())
    HomeFeature.Action.ProcessAddCarResult(result)
}
