package ru.welratec.keyauto.catalog.app.mainfilter

import android.content.Context
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature

// Wires the bootstrapper, actor, reducer, post-processor and news publisher together,
// starting from a copy of the filters passed in the screen param.
class MainFilterFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    resultManager: CommonResultManager,
    catalogRepository: CatalogRepository,
    param: MainFilterView.Param,
    analyticsManager: AnalyticsManager
) : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect,
        MainFilterFeature.State, MainFilterFeature.News>(
    initialState = State(param.selectedFilters.copy()),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { it },
    actor = ActorImpl(coordinatorRouter, context, catalogRepository, param, analyticsManager),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {


    // Each value is the class name followed by the constant's own name, so these keys differ from
    // one another and from keys other classes build the same way. Any code that matches on one of
    // these strings must be changed along with it.
    companion object {
        const val SELECT_TRANSMISSION_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE"
        const val SELECT_DRIVE_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE"
        const val SELECT_ENGINE_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE"
        const val SELECT_CAR_BRAND_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE"
        const val SELECT_CAR_MODEL_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE"
        const val SELECT_CITY_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE"
        const val SELECT_YEAR_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE"
        /**
         * Upper and lower power bounds get separate keys, so the two bounds stay distinguishable.
         * The two volume keys below follow the same rule.
         */
        const val SELECT_UPPER_POWER_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_UPPER_POWER_FILTER_REQUEST_CODE"
        const val SELECT_LOWER_POWER_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE"
        const val SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE"
        const val SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE =
            "MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE"
    }

}
