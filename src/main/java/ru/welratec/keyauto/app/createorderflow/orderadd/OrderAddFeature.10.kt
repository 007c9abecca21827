/*
 * Defines the order-add feature's starting state and the parcelable state record it works on. The
 * class hands BaseFeature a State with no preselected car, an empty list of preselected revocable
 * companies, the first-time car flag off and no cities. Every other field takes its default, so
 * the form starts invalid, with both request sections enabled, nothing chosen, empty mileage and
 * comment strings, and all three loading operations Idle. The state splits into a commercial
 * request section and a revocable company request section, each with its own city, dealership,
 * consultant and error fields.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * The five type arguments bind this feature to its nested Wish, Action, Effect, State and News
 * types. State's required constructor parameters have no defaults, so any parameter added or
 * removed there must also be changed in this initialState.
 */
class OrderAddFeature : BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>(
    initialState = State(
        initialCarId = null,
        initialSelectedRevocableCompanies = listOf(),
        shouldShowCarFirstTime = false,
        commercialRequestCity = null,
        revocableCompanyRequestCity = null,
    ),
) {

    // State of the order-add screen: form fields, their validation errors and loading operations.
    @Parcelize
    data class State(
        val initialCarId: Long?,
        val initialSelectedRevocableCompanies: List<Long>,
        val shouldShowCarFirstTime: Boolean,
        val commercialRequestCity: CityModel?,
        val revocableCompanyRequestCity: CityModel?,

        val isFormValid: Boolean = false,
        val car: CarModel? = null,
        val carError: String? = null,

        val isCommercialRequestEnabled: Boolean = true,
        val visitReason: VisitReasonModel? = null,
        val visitReasonError: String? = null,
        val mileage: String = "",
        val mileageError: String? = null,
        val commercialRequestCityError: String? = null,
        val commercialRequestDealership: DealershipModel? = null,
        val commercialRequestDealershipError: String? = null,
        val commercialRequestConsultant: ConsultantsSelectionResult? = null,
        val commercialRequestConsultantError: String? = null,
        val comment: String = "",

        val isRevocableCompanyRequestEnabled: Boolean = true,
        val selectedRevocableCompanies: List<Long> = listOf(),
        val revocableCompanyRequestCityError: String? = null,
        val revocableCompanyRequestDealership: DealershipModel? = null,
        val revocableCompanyRequestDealershipError: String? = null,
        val revocableCompanyRequestConsultant: ConsultantsSelectionResult? = null,
        val revocableCompanyRequestConsultantError: String? = null,
        val isEmptyGarage: Boolean? = null,
        val garageHasMoreOneCar: Boolean? = null,
        val revocableCompanyVisitReason: VisitReasonModel? = null,
        val carInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val garageLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,

        val promotionId: Long? = null,
        val activePrepaidService: ActivePrepaidServiceModel? = null,
    ) : Parcelable {

        // Returning 0 reports that the parceled state holds no special objects such as file
        // descriptors.
        override fun describeContents(): Int = 0
    }
}
