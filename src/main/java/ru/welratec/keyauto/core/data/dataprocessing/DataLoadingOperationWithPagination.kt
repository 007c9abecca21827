/*
 * Holds the loading state of a paged list screen as a Parcelable, so it can be stored across
 * recreation. Each running variant carries an OperationState, so one variant stands for both
 * running and failed, and the flags below tell the two apart.
 */
package ru.welratec.keyauto.core.data.dataprocessing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [DataLoadingOperation] of a paged list, with the loading of a next page besides.
 */
sealed class DataLoadingOperationWithPagination : Parcelable {

    @Parcelize
    object Idle : DataLoadingOperationWithPagination()

    @Parcelize
    data class LoadingData(val operationState: OperationState) : DataLoadingOperationWithPagination()

    @Parcelize
    data class RefreshingData(val operationState: OperationState) : DataLoadingOperationWithPagination()

    @Parcelize
    data class NextPageLoading(val operationState: OperationState) : DataLoadingOperationWithPagination()

    val isIdle: Boolean get() = this is Idle

    /**
     * True only while the first load runs: LoadingData(NETWORK_ERROR) gives false, as does every
     * other variant.
     */
    val isLoading: Boolean
        get() = this is LoadingData && operationState == OperationState.PROGRESS

    val isRefreshing: Boolean
        get() = this is RefreshingData && operationState == OperationState.PROGRESS

    val isNextPageLoading: Boolean
        get() = this is NextPageLoading && operationState == OperationState.PROGRESS
}
