package ru.welratec.keyauto.core.data.dataprocessing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a state shows (and keeps across recreation) of one request: nothing running, or
 * running / failed.
 */
sealed class DataProcessingOperation : Parcelable {

    @Parcelize
    object Idle : DataProcessingOperation()

    @Parcelize
    data class ProcessingData(val operationState: OperationState) : DataProcessingOperation()

    val inProgress: Boolean
        get() = this is ProcessingData && operationState == OperationState.PROGRESS
}
