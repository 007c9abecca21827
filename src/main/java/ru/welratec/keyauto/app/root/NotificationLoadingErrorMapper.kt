/*
 * Maps a failed notification request to a root notification-loading effect whose error kind
 * depends on the loading type fixed at construction: LOAD gives LoadingError, REFRESH gives
 * RefreshingError.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

internal class NotificationLoadingErrorMapper(
    private val loadingType: LoadingType
) : (RequestResult.Error) -> RootFeature.Effect {

    override fun invoke(error: RequestResult.Error): RootFeature.Effect =
        when (loadingType) {
            LoadingType.LOAD -> RootFeature.Effect.NotificationDataLoading(
                DataLoadingEffect2.LoadingError(error)
            )
            LoadingType.REFRESH -> RootFeature.Effect.NotificationDataLoading(
                DataLoadingEffect2.RefreshingError(error)
            )
        }
}
