/*
 * Turns a FiltersModel into a FiltersLoading effect. The LoadingType fixed at construction decides
 * whether the model is reported as Loaded or as Refreshed.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

/**
 * Each instance is bound to one LoadingType, so loads and refreshes each need their own instance.
 */
internal class FiltersModelToLoadingEffect(
    private val loadingType: LoadingType
) : (FiltersModel) -> MainFilterFeature.Effect {
    override fun invoke(filtersModel: FiltersModel): MainFilterFeature.Effect {
        // The when expression covers every LoadingType, so adding a constant to that enum stops
        // compilation until it is handled here.
        return when (loadingType) {
            LoadingType.LOAD -> MainFilterFeature.Effect
                .FiltersLoading(
                    DataLoadingEffect2.Loaded(filtersModel)
                )
            LoadingType.REFRESH -> MainFilterFeature.Effect
                .FiltersLoading(
                    DataLoadingEffect2.Refreshed(filtersModel)
                )
        }
    }
}
