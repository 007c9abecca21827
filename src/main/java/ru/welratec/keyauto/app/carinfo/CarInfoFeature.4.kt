/*
 * Builds the car info screen feature by plugging an initial state, an actor and a reducer into
 * BaseFeature, and declares the navigation events it can send to its coordinator. The screen
 * arguments, the result feature and the coordinator are given at creation time through a Dagger
 * assisted factory, while the use cases and handlers come from the dependency graph. The initial
 * state and the actor's car id are both derived from the same arguments.
 */
package ru.welratec.keyauto.app.carinfo

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.Action
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.Effect
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.News
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.State
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.Wish
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarModel

@AssistedFactory
interface CarInfoFeatureFactory {
    fun create(
        arguments: CarInfoParams,
        returnResultFeature: ReturnResultFeature<*>,
        coordinator: CarInfoCoordinator,
    ): CarInfoFeature
}

/**
 * The state starts with needSave true only when no carId was passed, and the actor then falls back
 * to car?.id; so with carId null and a car whose id is 5, the actor works with car 5 while the
 * state still asks to save. If both are null, the actor gets a null id.
 */
internal class CarInfoFeature @AssistedInject constructor(
    @Assisted private val arguments: CarInfoParams,
    @Assisted private val returnResultFeature: ReturnResultFeature<*>,
    @Assisted private val coordinator: CarInfoCoordinator,
    getCarByIdUseCase: GetCarByIdUseCase,
    getServiceAdvicesUseCase: GetServiceAdvicesUseCase,
    getActiveDealershipUseCase: GetActiveDealershipUseCase,
    carGovernmentHandler: CarGovernmentHandler,
    insurancePolicyDomainHandler: InsurancePolicyDomainHandler,
    carReminderHandler: CarReminderHandler,
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(
        needSave = arguments.carId == null,
        car = arguments.car,
    ),
    actor = ActorImpl(
        carId = arguments.carId ?: arguments.car?.id,
        getCarByIdUseCase = getCarByIdUseCase,
        getServiceAdvicesUseCase = getServiceAdvicesUseCase,
        getActiveDealershipUseCase = getActiveDealershipUseCase,
        carGovernmentHandler = carGovernmentHandler,
        insurancePolicyDomainHandler = insurancePolicyDomainHandler,
        carReminderHandler = carReminderHandler,
    ),
    reducer = ReducerImpl(),
) {

    /**
     * Navigation requests handed to the coordinator, each carrying the ids and models its target
     * screen is opened with.
     */
    sealed class Events : CoordinatorEvent() {
        data class OpenGroupedRequest(val carId: Long, val carName: String) : Events()
        data class OpenCreateOrder(val carId: Long?) : Events()
        data class OpenOrder(val orderId: Long, val number: String?, val backgroundStyle: BackgroundStyle) : Events()
        data class Call(val phone: String) : Events()
        data object OpenDealersMap : Events()
        data class OpenDealershipCard(val dealershipId: Long?) : Events()
        data class OpenCreateRequest(
            val carId: Long,
            val selectedAdvices: List<Long>,
            val selectedRevocableCompanies: List<Long>,
        ) : Events()

        data class OpenPolicy(
            val requestCode: String,
            val car: CarModel,
            val policyModel: CarInsurancePolicyModel,
            val carId: Long,
            val policyUUID: String,
        ) : Events()
        data class AddPolicy(
            val requestCode: String,
            val car: CarModel
        ) : Events()
        data class DeleteCar(val requestCode: String): Events()
        /**
         * Ends the screen and passes the ReturnResult outcome back to the caller.
         */
        data class FinishWithResult(val result: ReturnResult<Unit>) : Events()
    }
}
