/*
 * Wraps a drive type selection result into the car-adding feature's drive-selection action,
 * leaving it unchanged.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.DriveTypeModel

object DriveResultToAction : (ReturnResult<DriveTypeModel>) -> CarAddFeature.Action.ProcessDriveSelectionResult {

    /**
     * Builds a new action on every call; the object itself holds no state.
     */
    override fun invoke(result: ReturnResult<DriveTypeModel>): CarAddFeature.Action.ProcessDriveSelectionResult {
        return CarAddFeature.Action.ProcessDriveSelectionResult(result = result)
    }
}
