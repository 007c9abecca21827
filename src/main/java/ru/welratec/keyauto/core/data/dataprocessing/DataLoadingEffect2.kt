/*
 * Models one data request as six states, split between a first load (Loading, LoadingError,
 * Loaded) and a later refresh (Refreshing, Refreshed, RefreshingError). Callers read derived
 * properties instead of matching types: a flag per state, a shared progress flag, a mapped
 * DataLoadingOperation, and nullable accessors for payload or error.
 */
package ru.welratec.keyauto.core.data.dataprocessing

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * T is covariant, so a DataLoadingEffect2<Int> can be passed where a DataLoadingEffect2<Number> is
 * expected.
 */
sealed class DataLoadingEffect2<out T> {

    class Loading<out T>: DataLoadingEffect2<T>()

    data class LoadingError<out T>(val throwable: RequestResult.Error): DataLoadingEffect2<T>()

    data class Loaded<out T>(val payload: T): DataLoadingEffect2<T>()

    class Refreshing<out T>: DataLoadingEffect2<T>()

    data class Refreshed<out T>(val payload: T): DataLoadingEffect2<T>()

    data class RefreshingError<out T>(val throwable: RequestResult.Error): DataLoadingEffect2<T>()

    @JvmInline
    value class ListWrapper<out T> (val payload: List<T>)

    val isLoading: Boolean get() = this is DataLoadingEffect2.Loading

    val isLoaded: Boolean get() = this is DataLoadingEffect2.Loaded

    val isLoadingError: Boolean get() = this is DataLoadingEffect2.LoadingError

    val isRefreshing: Boolean get() = this is DataLoadingEffect2.Refreshing

    val isRefreshed: Boolean get() = this is DataLoadingEffect2.Refreshed

    val isRefreshingError: Boolean get() = this is DataLoadingEffect2.RefreshingError

    /**
     * True for both Loading and Refreshing, whether or not data was already delivered.
     */
    val inProgress: Boolean get() = this is DataLoadingEffect2.Loading
            || this is DataLoadingEffect2.Refreshing

    /**
     * Both success states map to Idle and both error states to NETWORK_ERROR, so a refresh looks
     * the same as a first load here.
     */
    val loadingOp: DataLoadingOperation get() = when(this) {
        is DataLoadingEffect2.Loaded -> DataLoadingOperation.Idle
        is DataLoadingEffect2.Loading -> DataLoadingOperation.LoadingData(OperationState.PROGRESS)
        is DataLoadingEffect2.LoadingError -> DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
        is DataLoadingEffect2.Refreshed -> DataLoadingOperation.Idle
        is DataLoadingEffect2.Refreshing -> DataLoadingOperation.LoadingData(OperationState.PROGRESS)
        is DataLoadingEffect2.RefreshingError -> DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR)
    }

    val dataOrNull: T? get() = when(this) {
        is DataLoadingEffect2.Loaded -> payload
        is DataLoadingEffect2.Refreshed -> payload
        else -> null
    }

    val errorOrNull: RequestResult.Error? get() = when(this) {
        is DataLoadingEffect2.LoadingError -> throwable
        is DataLoadingEffect2.RefreshingError -> throwable
        else -> null
    }
}
