package ru.welratec.keyauto.app.carinfo

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.deletecar.DeleteCarResult
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase

class CarInfoFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarInfoView.Param,
    getCarDetail: GetCarDetailUseCase,
    carRepository: CarRepository,
    applicationRepository: ApplicationRepository,
    resultManager: MainResultManager,
    serviceRepository: ServiceRepository,
    analyticsManager: AnalyticsManager

) : BaseFeature<CarInfoFeature.Wish, CarInfoFeature.Action, CarInfoFeature.Effect, CarInfoFeature.State, CarInfoFeature.News>(
    initialState = State(
        carName = param.carName,
        // The card background cycles through five styles by list position
        backgroundStyle =  when {
            /**
             * Kotlin's % keeps the sign of the left operand, so a negative position (-1 % 5 == -1)
             * matches no branch and falls to Style1; position 7 gives 7 % 5 == 2, which is Style3.
             */
            param.picPosition % 5 == 0 -> BackgroundStyle.Style1
            param.picPosition == 0 -> BackgroundStyle.Style1
            param.picPosition % 5 == 1-> BackgroundStyle.Style2
            param.picPosition % 5 == 2 -> BackgroundStyle.Style3
            param.picPosition % 5 == 3 -> BackgroundStyle.Style4
            param.picPosition % 5 == 4 -> BackgroundStyle.Style5
            else-> BackgroundStyle.Style1
        }
    ),
    bootstrapper = BootstrapperImpl(resultManager),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        getCarDetail = getCarDetail,
        carRepository = carRepository,
        applicationRepository = applicationRepository,
        serviceRepository=serviceRepository,
        analyticsManager = analyticsManager,
        param = param,
        context=context
    ),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
    postProcessor = PostProcessorImpl(context, param) ) {

    init {
        // The lambda reads state only when the capsule saves, so it captures the latest state
        // rather than the initial one; with a null capsule nothing is registered.
        timeCapsule?.register(CarInfoFeature::class.java) { state }
    }

    sealed class Action {
        data object LoadCar : Action()
        data object LoadPrepaidServiceNumbers : Action()
        data class DeleteCar(val reason: String) : Action()
        data object OpenTradeIn : Action()
        data class CreateRequest(val recommendations: List<OrderUnitModel>, val revocableCompanies: List<OrderUnitModel>) : Action()
        /**
         * The Process…Result actions carry a ReturnResult from the child screen that the matching
         * request code opened.
         */
        data class ProcessRevocableCompanySelectionResult(val result: ReturnResult<List<OrderUnitModel>>) : Action()
        data class ProcessRecommendationSelectionResult(val result: ReturnResult<ActiveRecommendationsSelectionResult>) : Action()
        data class ProcessCarDeleteSelectionResult(val result: ReturnResult<DeleteCarResult>) : Action()

        data class ProcessRequestPolicyRequestResult(val result: ReturnResult<RequestedInsuranceModel>) : Action()
        data class ProcessAddPolicyRequestResult(val result: ReturnResult<Long>) : Action()
        /**
         * wishToAction wraps every Wish in Execute, so the other actions never come from
         * wishToAction.
         */
        data class Execute(val wish: Wish) : Action()
        data class Finish(val result: ReturnResult<Unit>) : Action()
    }


    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarDetail: GetCarDetailUseCase,
        private val carRepository: CarRepository,
        private val applicationRepository: ApplicationRepository,
        private val param: CarInfoView.Param,
        private val serviceRepository: ServiceRepository,
        private val analyticsManager: AnalyticsManager,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> = Observable.empty()
    }

    // Each key is a distinct string with the class name as prefix, so results returned for this
    // feature can be told apart by key alone.
    companion object {
        const val RECOMMENDATION_SELECTION_REQUEST_CODE = "CarInfoFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"
        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE = "CarInfoFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"
        const val CAR_BUY_BACK_REQUEST_CODE = "CarInfoFeature.CAR_BUY_BACK_REQUEST_CODE"
        const val DELETE_CAR_REQUEST_CODE = "CarInfoFeature.DELETE_CAR_REQUEST_CODE"
        const val CAR_POLICY_REQUEST_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"
        const val CAR_POLICY_ADD_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"

        /**
         * Unlike the other codes, this key has no matching Process…Result action in Action.
         */
        const val CHANGE_POLICIES_REQUEST_CODE = "CarInfoFeature.CHANGE_POLICIES_REQUEST_CODE"
    }
}
