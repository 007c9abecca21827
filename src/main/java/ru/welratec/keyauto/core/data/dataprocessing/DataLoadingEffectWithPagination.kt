package ru.welratec.keyauto.core.data.dataprocessing

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Steps of loading a paged list: the first page (loaded or refreshed) and each next page. The
 * loaded steps carry one page and whether another one follows.
 */
sealed class DataLoadingEffectWithPagination<out T> {

    class Loading<out T> : DataLoadingEffectWithPagination<T>()

    data class Loaded<out T>(
        val payload: List<T>,
        val isNextPageAvailable: Boolean
    ) : DataLoadingEffectWithPagination<T>()

    data class LoadingError<out T>(val throwable: RequestResult.Error) : DataLoadingEffectWithPagination<T>()

    class Refreshing<out T> : DataLoadingEffectWithPagination<T>()

    data class Refreshed<out T>(
        val payload: List<T>,
        val isNextPageAvailable: Boolean
    ) : DataLoadingEffectWithPagination<T>()

    data class RefreshingError<out T>(val throwable: RequestResult.Error) : DataLoadingEffectWithPagination<T>()

    class NextPageLoading<out T> : DataLoadingEffectWithPagination<T>()

    data class NextPageLoaded<out T>(
        val payload: List<T>,
        val isNextPageAvailable: Boolean
    ) : DataLoadingEffectWithPagination<T>()

    data class NextPageLoadingError<out T>(val throwable: RequestResult.Error) : DataLoadingEffectWithPagination<T>()
}
