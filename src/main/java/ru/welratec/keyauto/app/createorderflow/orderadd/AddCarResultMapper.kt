/*
 * Turns a ReturnResult carrying a Long into the order-add feature's ProcessAddCarResult action.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object AddCarResultMapper :
    (ReturnResult<Long>) -> OrderAddFeature.Action.ProcessAddCarResult {
    /**
     * The result is passed through unchanged, and no value inside it is read or checked here.
     */
    override fun invoke(it: ReturnResult<Long>): OrderAddFeature.Action.ProcessAddCarResult {
        return OrderAddFeature.Action.ProcessAddCarResult(it)
    }
}
