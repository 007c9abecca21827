/*
 * Turns a RequestResult.Error into a FiltersLoading effect. The LoadingType fixed at construction
 * makes it a LoadingError for LOAD or a RefreshingError for REFRESH.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Each instance is bound to one LoadingType, so loads and refreshes each need their own instance.
 */
internal class LoadingErrorToLoadingEffect(
    private val loadingType: LoadingType
) : (RequestResult.Error)->MainFilterFeature.Effect{
    override fun invoke(error: RequestResult.Error): MainFilterFeature.Effect {
        // The when expression covers every LoadingType, so adding a constant to that enum stops
        // compilation until it is handled here.
        return when(loadingType){
            LoadingType.LOAD -> MainFilterFeature.Effect
                .FiltersLoading(
                    DataLoadingEffect2.LoadingError(error)
                )
            LoadingType.REFRESH -> MainFilterFeature.Effect
                .FiltersLoading(
                    DataLoadingEffect2.RefreshingError(error)
                )
        }
    }
}
