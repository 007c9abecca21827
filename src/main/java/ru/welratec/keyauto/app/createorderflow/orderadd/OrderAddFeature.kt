package ru.welratec.keyauto.app.createorderflow.orderadd

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase

/**
 * On a fresh start, the revocable company counts as selected only when the screen was opened with
 * a car id, and both the revocable and commercial cities begin as the user's profile city.
 */
class OrderAddFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    carRepository: CarRepository,
    getCarWithRevocableCompany: GetCarWithRevocableCompanyUseCase,
    serviceRepository: ServiceRepository,
    userManager: UserManager,
    param: OrderAddView.Param,
    resultManager: MainResultManager,
    analyticManager: AnalyticsManager,
    referenceRepository: ReferenceRepository
) : BaseFeature<Wish, Action, Effect, State, News>(
    // Restore the saved state if there is one, otherwise start from the screen parameters
    initialState = timeCapsule?.get(OrderAddFeature::class.java) ?: State(
        carId = param.carId,
        selectedRevocableCompanies = param.selectedRevocableCompanies,
        isRevocableCompanySelected = param.carId != null,
        revocableCompanyCity = userManager.profile.city,
        commercialCity = userManager.profile.city,
        promotionId = param.promotionId,
    ),
    bootstrapper = BootstrapperImpl(
        resultManager = resultManager,
        param = param,
    ),
    wishToAction = { Action.Execute(it) },
    newsPublisher = NewsPublisherImpl(
        context = context,
    ),
    reducer = ReducerImpl(),
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        carRepository = carRepository,
        getCarWithRevocableCompany = getCarWithRevocableCompany,
        serviceRepository = serviceRepository,
        param = param,
        analyticManager = analyticManager,
        referenceRepository = referenceRepository,
    ),
    postProcessor = PostProcessorImpl(),
) {
    init {
        // Saves the state under the same class key that initialState reads back, so a restored
        // screen resumes where it left off. The lambda reads state when the capsule is saved, not
        // at registration.
        timeCapsule?.register(OrderAddFeature::class.java) {
            state
        }
    }

    companion object {
        /**
         * Every code here carries the class name as a prefix and each one differs, so no two
         * results from this screen can share a code.
         */
        const val SELECT_CAR_REQUEST_CODE = "OrderAddFeature.SELECT_CAR_REQUEST_CODE"
        const val ADD_CAR_REQUEST_CODE = "OrderAddFeature.ADD_CAR_REQUEST_CODE"

        const val SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE =
            "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE"

        const val SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE =
            "OrderAddFeature.SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE"

        const val SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE =
            "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE"

        const val SELECT_COMMERCIAL_CITY_REQUEST_CODE =
            "OrderAddFeature.SELECT_COMMERCIAL_CITY_REQUEST_CODE"

        const val SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE =
            "OrderAddFeature.SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE"

        const val SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE =
            "OrderAddFeature.SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE"

        const val SELECT_VISIT_REASON_REQUEST_CODE =
            "OrderAddFeature.SELECT_VISIT_REASON_REQUEST_CODE"
    }

    // Actions are either a user wish wrapped in Execute or internal steps such as loading data and
    // handling results from other screens.
    sealed class Action {
        data class LoadGarage(val carId: Long?) : Action()

        /**
         * wishToAction maps every wish into this case unchanged.
         */
        data class Execute(val wish: Wish) : Action()
        data class ProcessAddCarResult(val result: ReturnResult<Long>) : Action()

        data class ProcessCarSelectionResult(
            val result: ReturnResult<CarCutModel>
        ): Action()

        data class ProcessCommercialCitySelectionResult(
            val result: ReturnResult<CityModel>
        ): Action()

        data class ProcessCommercialDealershipSelectionResult(
            val result: ReturnResult<DealershipModel>
        ): Action()

        data class ProcessCommercialConsultantSelectionResult(
            val result: ReturnResult<ConsultantsSelectionResult>
        ): Action()

        data class ChangeCar(
            val car: CarModel,
            val isFirstLoading: Boolean,
        ) : Action()

        data object LoadCity : Action()

        data object LoadVisitReasons : Action()

        data class LoadCarInfo(val carId: Long) : Action()

        /**
         * result is nullable, so the screen can finish without passing back an order result.
         */
        data class FinishWithResult(
            val result: OrderCreationReturnResult?,
        ) : Action()
    }

}
