/*
 * Holds the state, inputs and output vocabulary for an order-creation screen that can send a
 * commercial request, a revocable company request, or both. OrderAddFeature builds its starting
 * State from saved order info and an initial mileage, then passes its Wish, Action, Effect, State
 * and News types to BaseFeature, with the news mapping handing its input back unchanged. Wishes
 * come in two nested groups, one per request kind, plus top-level wishes for loading, retries,
 * navigation and error handling. State is Parcelable and tracks separate load operations for car
 * info, garage and request creation. Validation flags are computed from State on each read and are
 * left out of the parcel.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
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
 * savedOrderInfo and initialMileage are used only to build the initial State; carInteractor is
 * kept as a private property.
 */
class OrderAddFeature(
    savedOrderInfo: OrderInfoToSaveModel?,
    initialMileage: String?,
    private val carInteractor: CarInteractor,
) : BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>(
    initialState = OrderAddFeature.State.getInitialState(savedOrderInfo, initialMileage),
    news = { it }
) {

    // Both nested groups reuse names such as SelectCary, SelectCar, SetMileage, CityClicked,
    // CitySelected, CreateOrder and Clear, and the top level also has SelectCar and SelectCary.
    // Handlers must therefore match on the qualified type, because the same simple name stands for
    // a different class in each group.
    @Keep
    sealed class Wish {
        @Keep
        sealed class CommercialRequestWishes : Wish() {

            @Keep
            data class SelectCary(val car: CarModel, val cars: List<CarModel>?) : CommercialRequestWishes()

            @Keep
            object SelectCar : CommercialRequestWishes()

            @Keep
            data class SetMileage(val mileage: String) : CommercialRequestWishes()

            @Keep
            object WarningJuridicalNoticeClicked : CommercialRequestWishes()

            @Keep
            object WarningRewardsWriteOffNoticeClicked : CommercialRequestWishes()

            @Keep
            object WarningSuspendedInsuranceNoticeClicked : CommercialRequestWishes()

            @Keep
            object WarningOsagoPrepaymentClicked : CommercialRequestWishes()

            @Keep
            object WarningPrepaidServiceClicked : CommercialRequestWishes()

            object CreateOrder : CommercialRequestWishes()

            object CityClicked : CommercialRequestWishes()

            @Keep
            data class CitySelected(val cityModel: CityModel) : CommercialRequestWishes()

            /**
             * This is a plain class, not a data class, so two instances with the same text are
             * never equal. The comment may be null here, but State.comment is a non-null String.
             */
            class CommentChanged(val comment: String?) : CommercialRequestWishes()

            object VisitReasonClicked : CommercialRequestWishes()

            object ChooseDealershipClicked : CommercialRequestWishes()

            @Keep
            data class DealershipSelected(val model: DealershipModel) : CommercialRequestWishes()

            object ChooseConsultantClicked: CommercialRequestWishes()

            data class ConsultantSelected(val model: ConsultantsSelectionResult) : CommercialRequestWishes()

            @Keep
            data class VisitReasonSelected(val reason: VisitReasonModel) : CommercialRequestWishes()

            @Keep
            object Clear : CommercialRequestWishes()
        }

        /**
         * Mirrors the commercial group but has no visit reason or warning wishes, and adds
         * InsureCarsChangeClicked and AddAnotherCars.
         */
        @Keep
        sealed class RevocableCompanyRequestWishes : Wish() {
            @Keep
            data class SelectCary(val car: CarModel, val cars: List<CarModel>?) : RevocableCompanyRequestWishes()

            @Keep
            object SelectCar : RevocableCompanyRequestWishes()

            @Keep
            data class SetMileage(val mileage: String) : RevocableCompanyRequestWishes()

            object CityClicked : RevocableCompanyRequestWishes()

            @Keep
            data class CitySelected(val cityModel: CityModel) : RevocableCompanyRequestWishes()

            object ChooseDealershipClicked : RevocableCompanyRequestWishes()

            @Keep
            data class DealershipSelected(val model: DealershipModel) : RevocableCompanyRequestWishes()

            object ChooseConsultantClicked: RevocableCompanyRequestWishes()

            data class ConsultantSelected(val model: ConsultantsSelectionResult) : RevocableCompanyRequestWishes()

            @Keep
            object InsureCarsChangeClicked : RevocableCompanyRequestWishes()

            class CommentChanged(val comment: String?) : RevocableCompanyRequestWishes()

            @Keep
            object Clear : RevocableCompanyRequestWishes()

            object AddAnotherCars : RevocableCompanyRequestWishes()
            object CreateOrder : RevocableCompanyRequestWishes()
        }

        @Keep
        object SelectCar : Wish()

        @Keep
        data class SelectCary(val car: CarModel, val cars: List<CarModel>?) : Wish()
        /**
         * The car list is nullable, like the one in SelectCary.
         */
        data class Reload(val cars: List<CarModel>?) : Wish()

        /**
         * Replaces the whole selection with the given list of Long values rather than adding to or
         * removing from it.
         */
        data class SetSelectedRevocableCompanies(val selectedRevocableCompanies: List<Long>) : Wish()
        class SetCity(val cityModel: CityModel?) : Wish()
        /**
         * Sets the form flag, the enabled state and optional params for each request kind, and the
         * starting revocable selection, in one wish. It lines up with the State fields of the same
         * names.
         */
        data class SetFeature(
            val isFormValid: Boolean,

            val isCommercialRequestEnabled: Boolean,
            val commercialParams: CommercialState.Params?,

            val isRevocableCompanyRequestEnabled: Boolean,
            val revocableCompanyParams: RevocableCompanyState.Params?,
            val initialSelectedRevocableCompanies: List<Long>,
        ) : Wish()

        object ClosePushBundleScreensAndReturnToCars : Wish()
        object ReturnToMainFlowScreen : Wish()
        object NavigatePrepaidServiceScreen : Wish()

        /**
         * The recreate button is only for the commercial request, and each request kind has its
         * own attempt button.
         */
        object CommercialRequestsAttemptButtonClicked : Wish()
        object RecreateCommercialRequestAttemptButtonClicked : Wish()
        object RevocableCompanyRequestsAttemptButtonClicked : Wish()

        /**
         * Clearing an error and marking it handled are separate wishes, one pair for each request
         * kind.
         */
        object ClearRevocableCompanyRequestError : Wish()
        object ClearCommercialRequestError : Wish()
        object CommercialRequestsErrorHandled : Wish()
        object RevocableCompanyRequestsErrorHandled : Wish()

        object ShowErrorInputDataScrollBehaviour : Wish()
        data class UpdateMileage(val mileage: String) : Wish()
    }

    @Keep
    sealed class Effect {

        object ClosePushBundleScreensAndReturnToCars : Effect()
    }

    sealed class Action {

        data class SetActivePrepaidService(val service: ActivePrepaidServiceModel?) : Action()

        object FetchCars : Action()

        object UpdateCar : Action()

        object ReturnToSelectCarFromErrorOp : Action()

        object ReloadCars : Action()

        /**
         * The city is nullable, so this action can clear the selected city as well as change it.
         */
        data class CityChanged(val cityModel: CityModel?) : Action()

        object NavigateToSelectCar : Action()

        /**
         * Carries the restriction data to apply to the current car.
         */
        data class UpdateCarImposedRestrictions(val data: ImposedRestrictionOrderModel) : Action()

        object UpdateCarWithRetry : Action()

        data class SelectCar(val car: CarModel) : Action()

        object UpdateGarage : Action()

        object RetryCreateCommercialRequest : Action()

        object RetryCreateRevocableCompanyRequest : Action()
    }

    @Keep
    @Parcelize
    data class State private constructor(
        val initialCarId: Long?,
        val initialSelectedRevocableCompanies: List<Long>,
        val shouldShowCarFirstTime: Boolean,

        val commercialRequestCity: CityModel?,
        val revocableCompanyRequestCity: CityModel?,

        val isFormValid: Boolean,

        //Mandatory fields
        val car: CarModel?,
        val carError: String?,

        //Commercial request fields
        val isCommercialRequestEnabled: Boolean,
        val visitReason: VisitReasonModel?,
        val visitReasonError: String?,
        val mileage: String,
        val mileageError: String?,
        val commercialRequestCityError: String?,

        val commercialRequestDealership: DealershipModel?,
        val commercialRequestDealershipError: String?,
        val commercialRequestConsultant: ConsultantsSelectionResult?,
        val commercialRequestConsultantError: String?,
        val comment: String,

        //Revocable company request fields
        val isRevocableCompanyRequestEnabled: Boolean,
        val selectedRevocableCompanies: List<Long>,
        val revocableCompanyRequestCityError: String?,
        val revocableCompanyRequestDealership: DealershipModel?,
        val revocableCompanyRequestDealershipError: String?,
        val revocableCompanyRequestConsultant: ConsultantsSelectionResult?,
        val revocableCompanyRequestConsultantError: String?,

        val isEmptyGarage: Boolean?,
        val garageHasMoreOneCar: Boolean?,
        val revocableCompanyVisitReason: VisitReasonModel?,

        val carInfoLoadingOp: DataProcessingOperation,
        val garageLoadingOp: DataProcessingOperation,
        val requestCreationOp: DataProcessingOperation,

        val promotionId: Long?,
        val activePrepaidService: ActivePrepaidServiceModel?,
    ) : Parcelable {

        @IgnoredOnParcel
        val shouldShowERestrictionsError: Boolean
            get() = (commercialRequestCity != null && commercialRequestCity.eRestrictions != null)
                    || (revocableCompanyRequestCity != null && revocableCompanyRequestCity.eRestrictions != null)

        @IgnoredOnParcel
        val shouldShowERestrictionsWarning: Boolean
            get() = (commercialRequestCity != null && !commercialRequestCity.eRestrictions.isNullOrBlank())
                    || (revocableCompanyRequestCity != null && !revocableCompanyRequestCity.eRestrictions.isNullOrBlank())

        @IgnoredOnParcel
        val shouldShowCarError: Boolean
            get() = isFormValid && car == null

        @IgnoredOnParcel
        val shouldShowVisitReasonError: Boolean
            get() = isFormValid && visitReason == null

        @IgnoredOnParcel
        val shouldShowMileageError
            get() = isFormValid && mileageError?.isNotEmpty() == true

        @IgnoredOnParcel
        val shouldShowCommercialRequestCityError: Boolean
            get() = isFormValid && commercialRequestCity == null

        @IgnoredOnParcel
        val shouldShowCommercialRequestDealershipError: Boolean
            get() = isFormValid && commercialRequestDealership == null

        @IgnoredOnParcel
        val shouldShowRevocableCompanyRequestCityError: Boolean
            get() = isFormValid && revocableCompanyRequestCity == null

        @IgnoredOnParcel
        val shouldShowRevocableCompanyRequestDealershipError: Boolean
            get() = isFormValid && revocableCompanyRequestDealership == null

        @IgnoredOnParcel
        val shouldShowSelectedRevocableCompaniesError: Boolean
            get() = isFormValid && selectedRevocableCompanies.isEmpty()

        @IgnoredOnParcel
        val isOrderCreationInProgress: Boolean
            get() {
                val operation = requestCreationOp
                return operation is DataProcessingOperation.Started
            }

        companion object {
            /**
             * Of the saved info, only the two cities and the show-car flag are restored. When
             * savedOrderInfo is null, both cities are null and shouldShowCarFirstTime is true. A
             * null initialMileage becomes "". Both request kinds start disabled and isFormValid
             * starts false, so no error flag is raised on the first render. All three operations
             * start as Completed, so isOrderCreationInProgress starts false.
             */
            fun getInitialState(savedOrderInfo : OrderInfoToSaveModel?, initialMileage: String?): State = State(
                initialCarId = null,
                initialSelectedRevocableCompanies = emptyList(),
                shouldShowCarFirstTime = savedOrderInfo?.shouldShowCar ?: true,

                commercialRequestCity = savedOrderInfo?.commercialRequestCity,
                revocableCompanyRequestCity = savedOrderInfo?.revocableCompanyRequestCity,

                isFormValid = false,

                car = null,
                carError = null,

                isCommercialRequestEnabled = false,
                visitReason = null,
                visitReasonError = null,
                mileage = initialMileage.orEmpty(),
                mileageError = null,
                commercialRequestCityError = null,
                commercialRequestDealership = null,
                commercialRequestDealershipError = null,
                commercialRequestConsultant = null,
                commercialRequestConsultantError = null,
                comment = "",

                isRevocableCompanyRequestEnabled = false,
                selectedRevocableCompanies = emptyList(),
                revocableCompanyRequestCityError = null,
                revocableCompanyRequestDealership = null,
                revocableCompanyRequestDealershipError = null,
                revocableCompanyRequestConsultant = null,
                revocableCompanyRequestConsultantError = null,

                isEmptyGarage = null,
                garageHasMoreOneCar = null,
                revocableCompanyVisitReason = null,

                carInfoLoadingOp = DataProcessingOperation.Completed,
                garageLoadingOp = DataProcessingOperation.Completed,
                requestCreationOp = DataProcessingOperation.Completed,

                promotionId = null,
                activePrepaidService = null
            )
        }
    }

    // No News subclasses are declared here.
    sealed class News

}
