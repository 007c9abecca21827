package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel

/**
 * Built with a default State plus its own news publisher and reducer; the five type arguments fix
 * the wish, action, effect, state and news types it handles.
 */
class CarInfoFeature : BaseFeature<CarInfoFeature.Wish, CarInfoFeature.Action, CarInfoFeature.Effect, CarInfoFeature.State, CarInfoFeature.News>(
    initialState = State(),
    newsPublisher = NewsPublisher(),
    reducer = ReducerImpl()
) {

    // Navigation events sent to the coordinator
    sealed class Events : CoordinatorEvent() {

        data class OpenPolicyRequestSuccess(
            val requestPolicyModel: RequestedInsuranceModel,
            val title: String,
            val icon: Int,
            val placeholderTitle: String,
            val placeholderSubtitle: String
        ) : Events()

        /**
         * A data object because it carries no payload, so one shared instance serves every
         * request.
         */
        data object OpenPtoInfo : Events()

        /**
         * Has the same fields as OpenVisitReasonRevocableCompany apart from the list name, so keep
         * the two in step.
         */
        data class OpenRecommendations(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val recommendations: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

        data class OpenVisitReasonRevocableCompany(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val revocableCompanies: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

        /**
         * carId is nullable, so this event can be sent without a car id.
         */
        data class RequestBuyBack(
            val requestCode: String,
            val carId: Long?
        ) : Events()

        data class RequestPolicy(
            val requestCode: String,
            val car: CarModel
        ) : Events()

        data class RequestPolicyDetail(
            val requestCode: String,
            val policyRequestPolicyModel: CarInsuranceRequestPolicyModel
        ) : Events()

        data class ShowCarCharacteristics(
            val carCharacteristicsUIModel: CarCharacteristicsUIModel
        ) : Events()
    }
}
