package ru.welratec.keyauto.core.data.dataprocessing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a state shows (and keeps across recreation) of loading data: nothing running, or the
 * first load / a refresh running or failed.
 */
sealed class DataLoadingOperation : Parcelable {

    @Parcelize
    object Idle : DataLoadingOperation()

    @Parcelize
    data class LoadingData(val operationState: OperationState) : DataLoadingOperation()

    @Parcelize
    data class RefreshingData(val operationState: OperationState) : DataLoadingOperation()

    val isIdle: Boolean get() = this is Idle

    val isLoading: Boolean
        get() = this is LoadingData && operationState == OperationState.PROGRESS

    val isRefreshing: Boolean
        get() = this is RefreshingData && operationState == OperationState.PROGRESS

    val inProgress: Boolean get() = isLoading || isRefreshing
}
