/*
 * Wraps a transmission type selection result into the car-adding feature's transmission-selection
 * action, leaving it unchanged.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

object TransmissionResultToAction : (ReturnResult<TransmissionTypeModel>) -> CarAddFeature.Action.ProcessTransmissionSelectionResult {

    /**
     * Holds no state, so the single object instance can be shared by every caller.
     */
    override fun invoke(result: ReturnResult<TransmissionTypeModel>): CarAddFeature.Action.ProcessTransmissionSelectionResult {
        return CarAddFeature.Action.ProcessTransmissionSelectionResult(result = result)
    }
}
