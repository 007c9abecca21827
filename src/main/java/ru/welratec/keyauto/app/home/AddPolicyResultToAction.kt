/*
 * Wraps an add-policy ReturnResult unchanged in a ProcessAddPolicyRequestResult action for the
 * home feature.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val AddPolicyResultToAction: (ReturnResult<Long>) -> HomeFeature.Action = { result ->
    HomeFeature.Action.ProcessAddPolicyRequestResult(result)
}
