/*
 * Wraps the Long-typed result of an add-policy request in an action, so the garage feature can
 * process that result.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Action
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ReturnResultToAddPolicyRequestResult :
    Function1<ReturnResult<Long>, Action.ProcessAddPolicyRequestResult> {

    override fun invoke(it: ReturnResult<Long>): Action.ProcessAddPolicyRequestResult {
        return Action.ProcessAddPolicyRequestResult(it)
    }
}
