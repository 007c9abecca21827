/*
 * Maps a loaded notification summary to a root notification-loading effect: Loaded for LOAD and
 * Refreshed for REFRESH, chosen by the constructor's loading type.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

internal class NotificationSummaryLoadedMapper(
    private val loadingType: LoadingType
) : (NotificationSummaryModel) -> RootFeature.Effect {

    override fun invoke(summary: NotificationSummaryModel): RootFeature.Effect =
        when (loadingType) {
            LoadingType.LOAD -> RootFeature.Effect.NotificationDataLoading(
                DataLoadingEffect2.Loaded(summary)
            )
            LoadingType.REFRESH -> RootFeature.Effect.NotificationDataLoading(
                DataLoadingEffect2.Refreshed(summary)
            )
        }
}
