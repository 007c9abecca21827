/*
 * Converts a failed request into a DataProcessingEffect, mirroring the home-data mapper: the
 * LoadingType given at construction picks the error case.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

internal class RequestErrorToDataEffect(private val loadingType: LoadingType) : (RequestResult.Error) -> HomeFeature.Effect {
    override fun invoke(error: RequestResult.Error): HomeFeature.Effect {
        // A LOAD failure becomes LoadingError and a REFRESH failure becomes RefreshingError, both
        // carrying the same error object.
        return when (loadingType) {
            LoadingType.LOAD -> HomeFeature.Effect.DataProcessingEffect(
                DataLoadingEffect2.LoadingError(error),
            )

            LoadingType.REFRESH -> HomeFeature.Effect.DataProcessingEffect(
                DataLoadingEffect2.RefreshingError(error),
            )
        }
    }
}
