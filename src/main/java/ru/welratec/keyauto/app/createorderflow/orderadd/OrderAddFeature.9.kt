package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.validation.ValidationResult

class OrderAddFeature :
    BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News> {

    // Builds the next state from the current state and an effect.
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Pure step: every branch returns a new State built with copy and never mutates the
         * incoming one. Branches that return state.copy() leave every field as it was.
         */
        override fun invoke(state: State, effect: Effect): State {
            // This when has no else branch, so each new Effect subtype needs its own case here.
            return when (effect) {
                is Effect.FormValidated ->
                    state.copy(
                        filled = effect.isValid,
                    )

                is Effect.GarageLoading ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                garageLoadOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed -> {
                            // shouldShowCarFirstTime is true only when the garage payload carries
                            // no car. The first-load branch of CarChanged relies on this flag.
                            state.copy(
                                garageHasMoreOneCar = effect.effect.payload.garageHasMoreOneCar,
                                garageLoadOperation = DataProcessingOperation.Idle,
                                shouldShowCarFirstTime = effect.effect.payload.car == null,
                                revocableCompany = effect.effect.payload.revocableCompany,
                                activePrepaidService = effect.effect.payload.activePrepaidService,
                            )
                        }
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                garageLoadOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                            )
                    }
                is Effect.CarInfoLoading ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                carInfoLoadOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed ->
                            state.copy(
                                carInfoLoadOperation = DataProcessingOperation.Idle,
                            )
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                carInfoLoadOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                            )
                    }
                is Effect.RequestCreating ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                requestCreateOperation = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed ->
                            state.copy(
                                requestCreateOperation = DataProcessingOperation.Idle,
                            )
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                requestCreateOperation = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                            )
                    }
                is Effect.CarSelected ->
                    state.copy(
                        activePrepaidService = effect.car.activePrepaidService,
                    )
                is Effect.CarSelectionCancelled ->
                    state.copy()
                is Effect.CarValidationResult ->
                    state.copy(
                        carMissingError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.CarChanged -> {
                    // On the first load, if the garage payload already had a car (so
                    // shouldShowCarFirstTime is false), the stored car is cleared to null.
                    // Otherwise the effect's car is used.
                    val carModel = when {
                            // Both conditions are needed. A later CarChanged with isFirstLoading
                            // false always stores effect.car.
                            effect.isFirstLoading && !state.shouldShowCarFirstTime ->
                                null
                            else -> effect.car
                        }
                    // Any car change resets both sub-forms: both requests are re-enabled and their
                    // dealership and consultant are cleared. Their cities are kept.
                    state.copy(
                        car = carModel,
                        commercialRequestEnabled = true,
                        commercialRequestDealership = null,
                        commercialRequestConsultant = null,
                        revocableCompanyRequestEnabled = true,
                        selectedRevocableCompanies =
                            when {
                                (effect.car.id != state.initialCarId) ||
                                    state.initialSelectedRevocableCompanies.isEmpty() -> {
                                    // When the car differs from initialCarId, or there was no
                                    // initial selection, all of the new car's revocable companies
                                    // are preselected. Only the initial car with a non-empty
                                    // initial selection keeps that selection. This compares
                                    // effect.car.id even when carModel was set to null above.
                                    effect.car.revocableCompanies.map { it.id }
                                }
                                else ->
                                    state.initialSelectedRevocableCompanies
                            },
                        revocableCompanyRequestDealership = null,
                        revocableCompanyRequestConsultant = null,
                    )
                }
                is Effect.VisitReasonSelected ->
                    state.copy(
                        visitReason = effect.visitReason,
                    )
                is Effect.VisitReasonSelectionCancelled ->
                    state.copy()
                is Effect.VisitReasonValidationResult ->
                    state.copy(
                        visitReasonError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.MileageChanged ->
                    state.copy(
                        mileage = effect.text,
                    )
                is Effect.MileageValidationResult ->
                    state.copy(
                        mileageError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.CommentChanged -> {
                    state.copy(
                        comment = effect.text,
                    )
                }
                is Effect.CommercialRequestChanged -> {
                    // Toggling the commercial request keeps its city, dealership and consultant.
                    state.copy(
                        commercialRequestEnabled = effect.isCommercialRequestEnabled,
                    )
                }
                is Effect.CommercialCitySelected ->
                    state.copy(
                        commercialRequestCity = effect.city,
                        revocableCompanyRequestCity = state.revocableCompanyRequestCity ?: effect.city,
                        commercialRequestDealership = null,
                        commercialRequestConsultant = null,
                    )
                is Effect.CommercialCitySelectionCancelled ->
                    state.copy()
                is Effect.CommercialCityValidationResult ->
                    state.copy(
                        commercialCityError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.CommercialDealershipSelected ->
                    state.copy(
                        commercialRequestDealership = effect.dealership,
                        commercialRequestConsultant = null,
                        revocableCompanyRequestDealership = when {
                            // An already chosen revocable-company dealership is never overwritten
                            // by the commercial choice.
                            state.revocableCompanyRequestDealership != null ->
                                state.revocableCompanyRequestDealership
                            // The commercial dealership is copied only when both cities have the
                            // same id. Both being null also counts as equal, because null == null,
                            // so with no cities at all the dealership is still copied.
                            state.commercialRequestCity?.id == state.revocableCompanyRequestCity?.id ->
                                effect.dealership
                            else ->
                                state.revocableCompanyRequestDealership
                        },
                    )
                is Effect.CommercialDealershipSelectionCancelled ->
                    state.copy()
                is Effect.CommercialDealershipValidationResult ->
                    state.copy(
                        commercialDealershipError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.CommercialConsultantSelected ->
                    state.copy(
                        commercialRequestConsultant = effect.consultant,
                        revocableCompanyRequestConsultant = when {
                            // An already chosen revocable-company consultant is never overwritten
                            // by the commercial choice.
                            state.revocableCompanyRequestConsultant != null ->
                                state.revocableCompanyRequestConsultant
                            // The consultant is copied only when both dealership ids match,
                            // including when both are null. Example: the commercial and revocable
                            // dealerships are the same, so selecting a commercial consultant also
                            // fills the revocable one.
                            state.commercialRequestDealership?.id == state.revocableCompanyRequestDealership?.id ->
                                effect.consultant
                            else ->
                                state.revocableCompanyRequestConsultant
                        },
                    )
                is Effect.CommercialConsultantSelectionCancelled ->
                    state.copy()
                is Effect.CommercialConsultantValidationResult ->
                    state.copy(
                        commercialConsultantError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyRequestChanged -> {
                    // Toggling the revocable-company request keeps the checked companies and the
                    // city, dealership and consultant.
                    state.copy(
                        revocableCompanyRequestEnabled = effect.isRevocableCompanyRequestEnabled,
                    )
                }
                is Effect.SelectedRevocableCompanyChanged -> {
                    // Works on a copy, so the list held by the previous state is not modified.
                    val selected = state.selectedRevocableCompanies.toMutableList()
                    // Checking adds the id only if absent, which keeps the list free of
                    // duplicates. Checking an id that is already present changes nothing.
                    if (effect.checked && !selected.contains(effect.id)) {
                        selected.add(effect.id)
                    } else if (!effect.checked) {
                        // Unchecking an id that is not in the list is a no-op.
                        selected.remove(effect.id)
                    }
                    state.copy(
                        selectedRevocableCompanies = selected,
                    )
                }
                is Effect.RevocableCompanyCitySelected -> {
                    // A new city invalidates the dealership and consultant chosen for the previous
                    // city, so both are cleared.
                    state.copy(
                        revocableCompanyRequestCity = effect.city,
                        revocableCompanyRequestDealership = null,
                        revocableCompanyRequestConsultant = null,
                    )
                }
                is Effect.RevocableCompanyCitySelectionCancelled ->
                    state.copy()
                is Effect.RevocableCompanyCityValidationResult ->
                    state.copy(
                        revocableCompanyCityError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyDealershipSelected -> {
                    // The consultant belongs to the previous dealership, so it is cleared.
                    state.copy(
                        revocableCompanyRequestDealership = effect.dealership,
                        revocableCompanyRequestConsultant = null,
                    )
                }
                is Effect.RevocableCompanyDealershipSelectionCancelled ->
                    state.copy()
                is Effect.RevocableCompanyDealershipValidationResult ->
                    state.copy(
                        revocableCompanyDealershipError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyConsultantSelected -> {
                    // Selecting a consultant here never touches the commercial-request fields.
                    // Syncing only runs from the commercial side to the revocable side.
                    state.copy(
                        revocableCompanyRequestConsultant = effect.consultant,
                    )
                }
                is Effect.RevocableCompanyConsultantSelectionCancelled ->
                    state.copy()
                is Effect.RevocableCompanyConsultantValidationResult ->
                    state.copy(
                        revocableCompanyConsultantError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.EventSend ->
                    state.copy()
                is Effect.ShowCallBackDialog ->
                    state.copy()
                is Effect.CarAdded ->
                    state.copy()
                is Effect.CarAddCancelled ->
                    state.copy()
            }
        }
    }
}
