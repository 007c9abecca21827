package ru.welratec.keyauto.core.data.dataprocessing

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Steps of loading data, told apart for the first load and a refresh.
 */
sealed class DataLoadingEffect<out T> {

    class Loading<out T> : DataLoadingEffect<T>()

    data class Loaded<out T>(val payload: T) : DataLoadingEffect<T>()

    data class LoadingError<out T>(val throwable: RequestResult.Error) : DataLoadingEffect<T>()

    class Refreshing<out T> : DataLoadingEffect<T>()

    data class Refreshed<out T>(val payload: T) : DataLoadingEffect<T>()

    data class RefreshingError<out T>(val throwable: RequestResult.Error) : DataLoadingEffect<T>()

    /** True for the first load's start ([Loading]), not for a refresh. */
    val isLoading: Boolean get() = this is Loading
}
