/*
 * Wraps the Long ReturnResult of an add-policy request, unchanged, in a
 * ProcessAddPolicyRequestResult action for the car info feature.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object AddPolicyRequestResultToAction : (ReturnResult<Long>) -> CarInfoFeature.Action.ProcessAddPolicyRequestResult {
    override fun invoke(code: ReturnResult<Long>): CarInfoFeature.Action.ProcessAddPolicyRequestResult =
        CarInfoFeature.Action.ProcessAddPolicyRequestResult(code)
}
