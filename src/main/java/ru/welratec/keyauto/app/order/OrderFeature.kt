package ru.welratec.keyauto.app.order

import android.content.Context
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsScheduleDateSelectionResult
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderUnitModel

/**
 * Every Wish reaches the actor wrapped in Action.Execute. The result managers and param go only to
 * the bootstrapper; the repositories and analytics go only to the actor.
 */
class OrderFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    serviceRepository: ServiceRepository,
    reviewRepository: ReviewRepository,
    resultManager: MainResultManager,
    commonResultManager: CommonResultManager,
    param: OrderView.Param,
    analyticManager: AnalyticsManager
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(resultManager, commonResultManager, param),
    wishToAction = { Action.Execute(it) },
    reducer = ReducerImpl(),
    actor = ActorImpl(coordinatorRouter, serviceRepository, reviewRepository, param, analyticManager),
    postProcessor = PostProcessorImpl(coordinatorRouter),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Each code keys a result returned from another screen, and each has a matching
    // Process...Result action that carries that result back in.
    companion object {

        /**
         * The value uses the PrepaymentFeature prefix rather than this class name, so change it
         * only together with every place that uses the same string.
         */
        const val PAYMENT_RESULT_CODE: String = "PrepaymentFeature.PAYMENT_RESULT_CODE"

        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE: String =
            "OrderFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"

        /**
         * Recommendation and advice selection return the same result type, so only their separate
         * codes and actions tell them apart.
         */
        const val RECOMMENDATION_SELECTION_REQUEST_CODE: String =
            "OrderFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"

        const val ADVICE_SELECTION_REQUEST_CODE: String =
            "OrderFeature.ADVICE_SELECTION_REQUEST_CODE"

        const val CONSULTANT_SELECTION_REQUEST_CODE: String =
            "OrderFeature.CONSULTANT_SELECTION_REQUEST_CODE"

        const val DATE_SELECTION_REQUEST_CODE: String =
            "OrderFeature.DATE_SELECTION_REQUEST_CODE"
    }

    sealed class Action {

        object PreCalcOrder : Action()

        /**
         * Wishes turn into actions only through this wrapper.
         */
        data class Execute(val wish: Wish) : Action()

        data class LoadData(val loadingType: LoadingType) : Action()

        data class CheckReviewAvailable(val orderId: Long) : Action()

        data class PaymentResult(val result: ReturnResult<Boolean>) : Action()

        data class LoadDataWithDelay(val delay: Long, val loadingType: LoadingType) : Action()

        data class ProcessRevocableCompanySelectionResult(
            val result: ReturnResult<List<OrderUnitModel>>
        ) : Action()

        data class ProcessRecommendationSelectionResult(
            val result: ReturnResult<ActiveRecommendationsSelectionResult>
        ) : Action()

        data class ProcessAdviceSelectionResult(
            val result: ReturnResult<ActiveRecommendationsSelectionResult>
        ) : Action()

        data class ProcessConsultantSelectionResult(
            val result: ReturnResult<ConsultantsSelectionResult>
        ) : Action()

        data class ProcessDateSelectionResult(
            val result: ReturnResult<ConsultantsScheduleDateSelectionResult>
        ) : Action()
    }
}
