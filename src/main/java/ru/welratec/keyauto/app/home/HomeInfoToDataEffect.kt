/*
 * Converts loaded home-screen data into a DataProcessingEffect, with the LoadingType fixed at
 * construction choosing which DataLoadingEffect2 case is used.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.domain.model.HomeScreenInfoModel

internal class HomeInfoToDataEffect(private val loadingType: LoadingType) : (HomeScreenInfoModel) -> HomeFeature.Effect {
    override fun invoke(data: HomeScreenInfoModel): HomeFeature.Effect {
        // LOAD yields Loaded and REFRESH yields Refreshed, so a separate instance is needed for
        // each loading mode.
        return when (loadingType) {
            LoadingType.LOAD -> HomeFeature.Effect.DataProcessingEffect(
                DataLoadingEffect2.Loaded(data),
            )

            LoadingType.REFRESH -> HomeFeature.Effect.DataProcessingEffect(
                DataLoadingEffect2.Refreshed(data),
            )
        }
    }
}
