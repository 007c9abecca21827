/*
 * Runs the screen for creating a service order as an MVI feature. The bootstrapper starts the
 * garage, visit-reason and city loads, runs a first validation pass, and subscribes to results
 * coming back from the selection screens. The actor turns each action into effects: it calls the
 * repositories, sends navigation events through the router and validates the form. The reducer
 * folds each effect into an immutable, parcelable State. The post-processor chains follow-up
 * actions: it revalidates after any field change, loads car details after a car is picked or
 * added, and finishes after a request is created. The news publisher turns load failures and the
 * callback-dialog request into one-off news. The form holds two requests, a commercial one and one
 * for revocable companies, each with its own city, dealership and consultant, and both are sent
 * together on CreateRequest.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.flatMapResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.RangeValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel
import ru.welratec.keyauto.domain.model.CarCutModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.order.OrderModel
import ru.welratec.keyauto.domain.model.CarWithRevocableCompany
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.model.VisitReasonModel
import ru.welratec.keyauto.domain.usecases.GetCarWithRevocableCompanyUseCase

/**
 * Receives every collaborator once and hands it to the part that needs it. Only the actor talks to
 * repositories and the router, the news publisher only needs a context for error text, and the
 * bootstrapper only needs the result manager and the screen parameters. Both cities start from the
 * user profile city, so a city is already filled in before any selection.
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
) : BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>(
    // Restore the saved state if there is one, otherwise start from the screen parameters
    initialState = timeCapsule?.get(OrderAddFeature::class.java) ?: State(
        initialCarId = param.carId,
        initialSelectedRevocableCompanies = param.selectedRevocableCompanies,
        isRevocableCompanyRequestEnabled = param.carId != null,
        shouldShowCarFirstTime = false,
        revocableCompanyRequestCity = userManager.profile.city,
        commercialRequestCity = userManager.profile.city,
        promotionId = param.promotionId,
    ),
    bootstrapper = BootstrapperImpl(
        resultManager = resultManager,
        param = param,
    ),
    wishToAction = WishToAction,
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
    // Registers a state supplier under the same class key that initialState reads from the
    // capsule. The capsule can then save the latest state and hand it back when the feature is
    // rebuilt. Without this step a recreated screen would start again from param and lose
    // everything the user had entered.
    init {
        timeCapsule?.register(OrderAddFeature::class.java) {
            state
        }
    }

    // Result keys for the selection screens opened from here. The bootstrapper listens on, and the
    // actor sends, string literals equal to these values, so a result reaches the right handler
    // only while the literal and the constant stay identical.
    companion object {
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

    // Internal commands, produced by the bootstrapper, by wishes and by the post-processor, and
    // consumed only by ActorImpl.invoke.
    sealed class Action {
        /**
         * A null carId is passed as-is to the garage use case together with the promotion id. The
         * use case decides which car, if any, comes back.
         */
        data class LoadGarage(val carId: Long?) : Action()

        /**
         * wishToAction maps every wish but Finish into this case unchanged.
         */
        data class Execute(val wish: Wish) : Action()
        /**
         * Carries the new car id from the add-car screen. The actor turns Ok into CarAdded, and
         * the post-processor turns CarAdded into LoadCarInfo.
         */
        data class ProcessAddCarResult(val result: ReturnResult<Long>) : Action()

        /**
         * Ok carries a short car model. Only its id and prepaid service are used before the full
         * car is loaded.
         */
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

        /**
         * isFirstLoading is false after a car-info load, and after a garage load it carries
         * garageHasMoreOneCar. The reducer hides the car when this flag is true and
         * shouldShowCarFirstTime is false.
         */
        data class ChangeCar(
            val car: CarModel,
            val isFirstLoading: Boolean,
        ) : Action()

        /**
         * Does real work only when param.visitReason equals the fixed promotion literal. Otherwise
         * the actor answers with EventSend, which leaves the state unchanged.
         */
        data object LoadCity : Action()

        /**
         * Loads reasons under the same promotion-literal rule as LoadCity and auto-selects the
         * first reason returned.
         */
        data object LoadVisitReasons : Action()

        /**
         * Ignored while a car-info load is already in progress, so repeated picks do not start
         * overlapping loads.
         */
        data class LoadCarInfo(val carId: Long) : Action()

        /**
         * A null result sends Events.Finish. A non-null result sends Events.RequestCreated
         * carrying both created orders.
         */
        data class FinishWithResult(
            val result: OrderCreationReturnResult?,
        ) : Action()
        /**
         * Recomputes every field error and isFormValid from the current state. It is issued at
         * startup and after every field-changing effect.
         */
        data object ValidateAllFields : Action()

        data class ProcessVisitReasonSelectionResult(
            val result: ReturnResult<VisitReasonModel>,
        ) : Action()

        data class ProcessRevocableCompanyDealershipSelectionResult(
            val result: ReturnResult<DealershipModel>,
        ) : Action()

        data class ProcessRevocableCompanyConsultantSelectionResult(
            val result: ReturnResult<ConsultantsSelectionResult>,
        ) : Action()

        data class ProcessRevocableCompanyCitySelectionResult(
            val result: ReturnResult<CityModel>,
        ) : Action()
    }

    // User intents from the view. The actor handles them inside Action.Execute. Toggles and text
    // changes that match the current state produce no effect, so they trigger no revalidation.
    sealed class Wish {

        /**
         * The actor emits a change only when this value differs from
         * state.isRevocableCompanyRequestEnabled.
         */
        data class ToggleRevocableCompanyRequest(
            val isRevocableCompanyRequestEnabled: Boolean
        ) : Wish()

        /**
         * When isAlerted is false, an active prepaid service plus the matching visit-reason name
         * makes the actor show the callback dialog instead of sending. When isAlerted is true,
         * that check is skipped.
         */
        data class CreateRequest(
            val isAlerted: Boolean
        ) : Wish()

        /**
         * The actor emits a change only when this value differs from
         * state.isCommercialRequestEnabled.
         */
        data class ToggleCommercialRequest(
            val isCommercialRequestEnabled: Boolean
        ) : Wish()

        /**
         * The id is used as the order id only when the state has no active prepaid service order
         * id. The style is forwarded to the order screen.
         */
        data class PrepaidRequest(
            val id: Long,
            val backgroundStyle: BackgroundStyle,
        ) : Wish()

        /**
         * The reducer adds the id on check unless it is already present, and removes it on
         * uncheck.
         */
        data class ToggleSelectedRevocableCompany(
            val id: Long,
            val checked: Boolean
        ) : Wish()

        /**
         * Mileage stays raw text in the state. It is validated as text and converted with
         * toIntOrNull only when the request is built.
         */
        data class ChangeMileage(
            val text: String
        ) : Wish()


        data class ChangeComment(
            val text: String
        ) : Wish()

        /**
         * The actor returns an empty observable for this wish, so it changes no state through the
         * actor.
         */
        data object Finish : Wish()

        data object SelectCar : Wish()

        data object AddCar : Wish()

        data object SelectCommercialCity : Wish()

        data object SelectRevocableCompanyCity : Wish()

        data object SelectVisitReason : Wish()

        data object SelectCommercialConsultant : Wish()

        data object SelectRevocableCompanyConsultant : Wish()

        data object SelectCommercialDealership : Wish()

        data object SelectRevocableCompanyDealership : Wish()
    }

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

        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        override fun describeContents(): Int = 0
    }

    // Results of actor work, applied by ReducerImpl and inspected by PostProcessorImpl and
    // NewsPublisherImpl.
    sealed class Effect {
        // car
        data class CarInfoLoading(val effect: DataProcessingEffect<CarModel>) : Effect()
        /**
         * Applying this replaces the car and resets both requests' dealership, consultant and
         * toggles. The post-processor then triggers ValidateAllFields.
         */
        data class CarChanged(val car: CarModel, val isFirstLoading: Boolean) : Effect()
        /**
         * The reducer only copies the prepaid service from this short model. The full car arrives
         * later through LoadCarInfo and ChangeCar.
         */
        data class CarSelected(val car: CarCutModel) : Effect()
        data object CarSelectionCancelled : Effect()
        /**
         * The reducer maps Ok to a cleared carError and Error to its message.
         */
        data class CarValidationResult(val result: ValidationResult) : Effect()
        /**
         * The post-processor turns this into LoadCarInfo for the new id, so a freshly added car is
         * loaded and then applied through ChangeCar.
         */
        data class CarAdded(val id: Long) : Effect()
        data object CarAddCancelled : Effect()

        // commerce city
        data class CommercialCitySelected(val city: CityModel) : Effect()
        data object CommercialCitySelectionCancelled : Effect()
        data class CommercialCityValidationResult(val result: ValidationResult) : Effect()

        // other
        data class CommentChanged(val text: String) : Effect()
        /**
         * Goes through Processing, then Processed or ProcessingError. Processed makes the
         * post-processor finish the screen with the result, and ProcessingError becomes an error
         * news.
         */
        data class RequestCreating(
            val effect: DataProcessingEffect<OrderCreationReturnResult>
        ) : Effect()
        /**
         * On success the payload carries the car (possibly null), the garage-size flag, the
         * revocable-company visit reason and the active prepaid service.
         */
        data class GarageLoading(
            val effect: DataProcessingEffect<CarWithRevocableCompany>
        ) : Effect()
        data class MileageChanged(val text: String) : Effect()
        data class MileageValidationResult(val result: ValidationResult) : Effect()
        /**
         * Always the last effect of a validation pass, so isFormValid is set after the individual
         * error fields.
         */
        data class FormValidated(val isValid: Boolean) : Effect()
        data class CommercialRequestChanged(
            val isCommercialRequestEnabled: Boolean
        ) : Effect()
        /**
         * Marks that a side effect, usually a navigation event, has happened. The reducer returns
         * an unchanged copy, so this only gives the actor's observable a value to emit.
         */
        data object EventSend : Effect()
        data object CommercialDealershipSelectionCancelled : Effect()
        data class CommercialDealershipSelected(val dealership: DealershipModel) : Effect()
        data class CommercialConsultantValidationResult(val result: ValidationResult) : Effect()
        data object CommercialConsultantSelectionCancelled : Effect()
        data class CommercialConsultantSelected(
            val consultant: ConsultantsSelectionResult

        ) : Effect()
        data object RevocableCompanyCitySelectionCancelled : Effect()
        data class RevocableCompanyCitySelected(val city: CityModel) : Effect()
        data class CommercialDealershipValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyCityValidationResult(val result: ValidationResult) : Effect()
        /**
         * The reducer ignores this effect, and the news publisher turns it into
         * News.ShowCallBackDialog for the view.
         */
        data class ShowCallBackDialog(val orderId: Long) : Effect()
        data class VisitReasonSelected(val visitReason: VisitReasonModel) : Effect()
        data object VisitReasonSelectionCancelled : Effect()
        data class VisitReasonValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyRequestChanged(
            val isRevocableCompanyRequestEnabled: Boolean,
        ) : Effect()

        data class RevocableCompanyDealershipSelected(val dealership: DealershipModel) : Effect()
        data object RevocableCompanyDealershipSelectionCancelled : Effect()
        data class RevocableCompanyDealershipValidationResult(val result: ValidationResult) : Effect()
        data class RevocableCompanyConsultantSelected(val consultant: ConsultantsSelectionResult) : Effect()
        data object RevocableCompanyConsultantSelectionCancelled : Effect()
        data class RevocableCompanyConsultantValidationResult(val result: ValidationResult) : Effect()
        /**
         * This effect is listed in the post-processor, so toggling a company revalidates the form,
         * where an empty selection fails the second tab.
         */
        data class SelectedRevocableCompanyChanged(
            val id: Long,
            val checked: Boolean,
        ) : Effect()
    }

    // Navigation events sent through CoordinatorRouter. Each event that opens a selection screen
    // carries the request code under which the result comes back to the bootstrapper.
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        /**
         * selectedItem is the current car id, so the list can mark it.
         */
        data class OpenCarSelection(val requestCode: String, val selectedItem: Long?, val promotionId: Long?) : Events()
        data class OpenCarAdd(val requestCode: String) : Events()

        data class RequestCreated(
            val result: OrderCreationReturnResult
        ) : Events()

        /**
         * visitReason is the literal "body_repair" only when the commercial visit reason is
         * flagged as body repair. Otherwise it is null, and it is always null for the
         * revocable-company city.
         */
        data class OpenCitySelection(
            val requestCode: String,
            val selectedItem: CityModel?,
            val visitReason: String?,
            val promotionId: Long?,
            val isService: Boolean
        ) : Events()

        /**
         * Sent only when both the city and the car are present, because the car's brand id is
         * required here.
         */
        data class OpenDealershipSelection(
            val requestCode: String,
            val city: CityModel,
            val selectedItem: DealershipModel?,
            val carBrandId: Long,
            val visitReason: String?,
            val promotionId: Long?
        ) : Events()

        /**
         * Carries the commercial city and dealership along with the current reason.
         */
        data class OpenVisitReasonSelection(
            val requestCode: String,
            val selectedItem: VisitReasonModel?,
            val city: CityModel?,
            val dealership: DealershipModel?,
            val promotionId: Long?,
        ) : Events()

        /**
         * The second parameter is null when the revocable-company request is off or has no
         * companies selected. selectedAdvices is empty unless the car is still the one the screen
         * was opened with.
         */
        data class OpenOrderRecommendations(
            val commercialParam: CreateOrderParam,
            val revocableCompanyParam: CreateOrderParam?,
            val selectedAdvices: List<Long>
        ) : Events()

        /**
         * Sent only when a dealership and a visit reason exist. isBodyRepair comes from the reason
         * that matches the request kind.
         */
        data class OpenConsultantSelection(
            val requestCode: String,
            val dealerId: Long,
            val selectedConsultantId: Long?,
            val isBodyRepair: Boolean
        ) : Events()
    }

    // One-off messages for the view: wrapped base news (error messages) and the callback dialog.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()

        data class ShowCallBackDialog(val orderId: Long) : News()
    }

    // Maps effects to news. Only failures of the three network loads and the callback-dialog
    // effect produce news, and every other effect returns null.
    class NewsPublisherImpl(
        val context: Context,
    ) : Function3<Action, Effect, State, News?> {

        /**
         * Inspects only the effect. The action and state parameters exist to satisfy the function
         * signature.
         */
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State,
        ): News? = when (effect) {
            is Effect.CarInfoLoading -> {
                // BaseFeature.processError may return null, and then run is skipped and no news is
                // published for that error.
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.GarageLoading -> {
                // Garage load failures are reported the same way as car-info failures.
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.RequestCreating -> {
                // Request-creation failures are reported here. The reducer separately stores
                // NETWORK_ERROR, so the progress state ends.
                when (val innerResult = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        BaseFeature.processError(context, innerResult.throwable)?.run(News::Base)
                    }
                    else -> null
                }
            }
            is Effect.ShowCallBackDialog -> {
                // Forwards the prepaid service order id from the actor's prepaid check.
                News.ShowCallBackDialog(orderId = effect.orderId)
            }
            else -> null
        }
    }


    // Chains follow-up actions after each reduced effect. It returns null when nothing should
    // follow.
    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Effects not listed below, such as validation results, cancellations and EventSend,
            // produce no follow-up. This keeps validation from triggering itself again.
            return when (effect) {
                // Any change of a form field triggers revalidation of all fields
                is Effect.CarChanged,
                is Effect.CommercialRequestChanged,
                is Effect.VisitReasonSelected,
                is Effect.MileageChanged,
                is Effect.CommercialCitySelected,
                is Effect.CommercialDealershipSelected,
                is Effect.CommercialConsultantSelected,
                is Effect.RevocableCompanyRequestChanged,
                is Effect.RevocableCompanyCitySelected,
                is Effect.RevocableCompanyDealershipSelected,
                is Effect.RevocableCompanyConsultantSelected,
                is Effect.SelectedRevocableCompanyChanged,
                -> {
                    // The whole form is revalidated rather than one field, because several rules
                    // depend on other fields. Mileage depends on the visit reason, and overall
                    // validity depends on both toggles and the car's companies.
                    Action.ValidateAllFields
                }
                is Effect.CarSelected -> {
                    // The selection screen returns a short model, so the full car is loaded by id
                    // before it is applied.
                    val carId = effect.car.id
                    Action.LoadCarInfo(carId)
                }
                is Effect.CarInfoLoading -> {
                    // Only a successful load becomes ChangeCar, with isFirstLoading false so the
                    // car is always shown. Progress and errors end the chain here.
                    when (val result = effect.effect) {
                        is DataProcessingEffect.Processed<*> -> {
                            Action.ChangeCar(
                                result.payload as CarModel,
                                false
                            )
                        }
                        else -> null
                    }
                }
                is Effect.GarageLoading -> {
                    when (val result = effect.effect) {
                        is DataProcessingEffect.Processed<*> -> {
                            val car = result.payload as CarWithRevocableCompany
                            // A garage result without a car ends the chain, so state.car stays as
                            // it is. The reducer has already set shouldShowCarFirstTime to true
                            // for this case.
                            val carModel = car.car ?: return null
                            // garageHasMoreOneCar is passed as isFirstLoading. For example, with
                            // two cars and a non-null car, the reducer has just set
                            // shouldShowCarFirstTime to false, so CarChanged(car, true) stores a
                            // null car. The user must then pick a car, although the selected
                            // companies are still taken from the returned car.
                            Action.ChangeCar(
                                carModel,
                                car.garageHasMoreOneCar
                            )
                        }
                        else -> null
                    }
                }
                is Effect.RequestCreating -> {
                    // The payload holds the commercial order and the revocable-company order,
                    // either of which may be null.
                    val innerResult = effect.effect
                    when (innerResult) {
                        is DataProcessingEffect.Processed<*> -> {
                            // Success closes the screen through RequestCreated. A failure produces
                            // no action, so the user stays on the form.
                            Action.FinishWithResult(
                                innerResult.payload as OrderCreationReturnResult
                            )
                        }
                        else -> null
                    }
                }
                is Effect.CarAdded -> {
                    // An added car is handled like a selected one: it is loaded by id and then
                    // applied.
                    val carId = effect.id
                    Action.LoadCarInfo(carId)
                }
                else -> null
            }
        }
    }

    // Supplies the startup actions and the long-lived result streams for the selection screens
    // opened by this feature.
    class BootstrapperImpl(
        private val resultManager: MainResultManager,
        private val param: OrderAddView.Param,
    ) : () -> Observable<Action> {

        /**
         * The four one-shot actions come first: load the garage, load visit reasons, load the
         * city, then run a first validation so errors and isFormValid are set before any input.
         * Each result stream is keyed by the same literal the actor uses when opening the screen,
         * so commercial and revocable-company picks from the shared city, dealership and
         * consultant selections do not mix. Everything is delivered on the main thread.
         */
        override fun invoke(): Observable<Action> =
            Observable.merge<Action>(
                listOf(
                    Observable.just(Action.LoadGarage(param.carId)),
                    Observable.just(Action.LoadVisitReasons),
                    Observable.just(Action.LoadCity),
                    Observable.just(Action.ValidateAllFields),
                    resultManager.carSelection
                        .resultObservable("OrderAddFeature.SELECT_CAR_REQUEST_CODE")
                        .map(Action::ProcessCarSelectionResult),
                    resultManager.visitReasonSelection
                        .resultObservable("OrderAddFeature.SELECT_VISIT_REASON_REQUEST_CODE")
                        .map(Action::ProcessVisitReasonSelectionResult),
                    resultManager.citySelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_CITY_REQUEST_CODE")
                        .map(Action::ProcessCommercialCitySelectionResult),
                    resultManager.dealershipSelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE")
                        .map(Action::ProcessCommercialDealershipSelectionResult),
                    resultManager.consultantSelection
                        .resultObservable("OrderAddFeature.SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE")
                        .map(Action::ProcessCommercialConsultantSelectionResult),
                    resultManager.citySelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyCitySelectionResult),
                    resultManager.dealershipSelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyDealershipSelectionResult),
                    resultManager.consultantSelection
                        .resultObservable("OrderAddFeature.SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE")
                        .map(Action::ProcessRevocableCompanyConsultantSelectionResult),
                    resultManager.addCarSelection
                        .resultObservable("OrderAddFeature.ADD_CAR_REQUEST_CODE")
                        .map(Action::ProcessAddCarResult),
                )
            ).observeOnMainThread()
    }

    // Does all side-effectful work: repository calls, router events and validation. Each branch
    // returns an observable of effects that the base feature subscribes to and reduces in order.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val getCarWithRevocableCompany: GetCarWithRevocableCompanyUseCase,
        private val serviceRepository: ServiceRepository,
        private val param: OrderAddView.Param,
        private val analyticManager: AnalyticsManager,
        private val referenceRepository: ReferenceRepository,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * The validators are built once from string resources, so their error messages are fixed
         * for the lifetime of this actor.
         */
        private val notNullValidator = NotNullValidator(
            context.getStrings()[ru.welratec.keyauto.common.R.string.required_field]
        )
        private val notEmptyValidator = NotEmptyValidator(
            context.getStrings()[ru.welratec.keyauto.common.R.string.required_field]
        )
        /**
         * Mileage bounds are 1 and 999999. For example, "0" and an empty string are rejected with
         * the invalid-mileage message.
         */
        private val carMileageValidator = RangeValidator(
            1,
            999999,
            context.getStrings()[ru.welratec.keyauto.common.R.string.invalid_mileage]
        )

        /**
         * Returns an empty observable when nothing should change. Every other branch ends on the
         * main thread so the reducer runs there.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    // Wishes reach the actor wrapped in Execute. Finish yields nothing, and every
                    // other wish is handled below.
                    when (val wish = action.wish) {
                        is Wish.PrepaidRequest -> {
                            // The prepaid order id comes from the garage load or from the selected
                            // car. The order number comes from the car's current order.
                            val prepaidServiceOrderId = state.activePrepaidService?.prepaidServiceOrderId
                            val orderNumber = state.car?.order?.number
                            // With neither id nor order number there is nothing to open, so only
                            // EventSend is emitted and no navigation happens.
                            if (prepaidServiceOrderId == null && orderNumber == null) {
                                Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                            } else {
                                // The prepaid order id wins over wish.id. For example, a prepaid
                                // id 42 with wish.id 7 opens order 42, and with no prepaid id it
                                // opens 7.
                                coordinatorRouter.sendEvent(
                                    AllOrdersFeature.Events.OpenOrder(
                                        prepaidServiceOrderId ?: wish.id,
                                        orderNumber,
                                        wish.backgroundStyle
                                    )
                                )
                                Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                            }
                        }
                        is Wish.Finish -> Observable.empty()
                        is Wish.SelectCar -> {
                            // fromCallable defers sendEvent until the returned observable is
                            // subscribed. The navigation then happens as part of processing this
                            // action, not when the observable is built.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarSelection(
                                        requestCode = "OrderAddFeature.SELECT_CAR_REQUEST_CODE",
                                        selectedItem = state.car?.id,
                                        promotionId = param.promotionId
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.AddCar -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCarAdd(requestCode = "OrderAddFeature.ADD_CAR_REQUEST_CODE")
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ToggleCommercialRequest -> {
                            // An unchanged value returns empty, so no CommercialRequestChanged is
                            // reduced and no revalidation runs.
                            if (state.isCommercialRequestEnabled == wish.isCommercialRequestEnabled) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.CommercialRequestChanged(wish.isCommercialRequestEnabled))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.SelectVisitReason -> {
                            // The current reason is passed as selectedItem, together with the
                            // commercial city, dealership and promotion id.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenVisitReasonSelection(
                                        requestCode = "OrderAddFeature.SELECT_VISIT_REASON_REQUEST_CODE",
                                        selectedItem = state.visitReason,
                                        city = state.commercialRequestCity,
                                        dealership = state.commercialRequestDealership,
                                        promotionId = state.promotionId
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ChangeMileage -> {
                            // Identical text yields nothing. This avoids a revalidation for every
                            // echo of the same text from the view.
                            if (wish.text == state.mileage) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.MileageChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        is Wish.SelectCommercialCity -> {
                            // Opens the city picker for the commercial request with isService set
                            // to true.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCitySelection(
                                        requestCode = "OrderAddFeature.SELECT_COMMERCIAL_CITY_REQUEST_CODE",
                                        selectedItem = state.commercialRequestCity,
                                        visitReason = if (state.visitReason?.isBodyRepair == true) "body_repair" else null,
                                        promotionId = param.promotionId,
                                        isService = true
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.SelectCommercialDealership -> {
                            // Without a city or a car the tap does nothing, because the dealership
                            // event needs both the city and the car's brand id. state.car was
                            // checked for null just above.
                            if (state.commercialRequestCity == null || state.car == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenDealershipSelection(
                                            requestCode = "OrderAddFeature.SELECT_COMMERCIAL_DEALERSHIP_REQUEST_CODE",
                                            city = state.commercialRequestCity,
                                            selectedItem = state.commercialRequestDealership,
                                            carBrandId = state.car!!.brand.id,
                                            visitReason = if (state.visitReason?.isBodyRepair == true) "body_repair" else null,
                                            promotionId = param.promotionId
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.SelectCommercialConsultant -> {
                            // Both the dealership and the visit reason are required. The checks
                            // let dealerId and isBodyRepair be read without null handling.
                            if (state.commercialRequestDealership == null || state.visitReason == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenConsultantSelection(
                                            requestCode = "OrderAddFeature.SELECT_COMMERCIAL_CONSULTANT_REQUEST_CODE",
                                            dealerId = state.commercialRequestDealership.id,
                                            selectedConsultantId = state.commercialRequestConsultant?.consultant?.id,
                                            isBodyRepair = state.visitReason.isBodyRepair
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.ChangeComment -> {
                            // Identical comment text yields nothing. A different text is stored
                            // but does not trigger validation, because the post-processor does not
                            // list CommentChanged.
                            if (wish.text == state.comment) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.CommentChanged(wish.text)).observeOnMainThread()
                            }
                        }
                        is Wish.ToggleRevocableCompanyRequest -> {
                            // Turning the revocable-company request on or off changes which tabs
                            // count toward isFormValid.
                            if (state.isRevocableCompanyRequestEnabled == wish.isRevocableCompanyRequestEnabled) {
                                Observable.empty()
                            } else {
                                Observable.just(Effect.RevocableCompanyRequestChanged(wish.isRevocableCompanyRequestEnabled))
                                    .observeOnMainThread()
                            }
                        }
                        is Wish.SelectRevocableCompanyCity -> {
                            // Unlike the commercial city, no body-repair hint is passed for
                            // revocable companies.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenCitySelection(
                                        requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CITY_REQUEST_CODE",
                                        selectedItem = state.revocableCompanyRequestCity,
                                        visitReason = null,
                                        promotionId = param.promotionId,
                                        isService = true
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.SelectRevocableCompanyDealership -> {
                            // Same guard as the commercial dealership, but using the
                            // revocable-company city.
                            if (state.revocableCompanyRequestCity == null || state.car == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenDealershipSelection(
                                            requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_DEALERSHIP_REQUEST_CODE",
                                            city = state.revocableCompanyRequestCity,
                                            selectedItem = state.revocableCompanyRequestDealership,
                                            carBrandId = state.car!!.brand.id,
                                            visitReason = null,
                                            promotionId = param.promotionId
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.SelectRevocableCompanyConsultant -> {
                            // Uses revocableCompanyVisitReason, which is set only by the garage
                            // load, so a consultant cannot be chosen until that load has
                            // succeeded.
                            if (state.revocableCompanyRequestDealership == null || state.revocableCompanyVisitReason == null)
                                Observable.empty<Effect>().observeOnMainThread()
                            else
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(
                                        Events.OpenConsultantSelection(
                                            requestCode = "OrderAddFeature.SELECT_REVOCABLE_COMPANY_CONSULTANT_REQUEST_CODE",
                                            dealerId = state.revocableCompanyRequestDealership.id,
                                            selectedConsultantId = state.revocableCompanyRequestConsultant?.consultant?.id,
                                            isBodyRepair = state.revocableCompanyVisitReason.isBodyRepair
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                        }
                        is Wish.ToggleSelectedRevocableCompany -> {
                            // Emitted without a scheduler hop. The post-processor then
                            // revalidates, because an empty selection makes the second tab
                            // invalid.
                            Observable.just(
                                Effect.SelectedRevocableCompanyChanged(
                                    id = wish.id,
                                    checked = wish.checked
                                )
                            )
                        }
                        is Wish.CreateRequest -> {
                            // An invalid form or a request already in progress does nothing. This
                            // blocks double submission while PROGRESS is stored in
                            // requestCreationOp.
                            if (state.isFormValid.not() || state.requestCreationOp.inProgress) {
                                return Observable.empty()
                            }

                            // With an active prepaid service, no alert yet, and a visit-reason
                            // name equal to the fixed literal, the callback dialog is requested
                            // and nothing is sent.
                            val prepaidService = state.activePrepaidService
                            if (prepaidService != null &&
                                wish.isAlerted.not() &&
                                state.visitReason?.name == "Техническое обслуживание") {
                                return Observable.just(
                                    Effect.ShowCallBackDialog(prepaidService.prepaidServiceOrderId)
                                ).subscribeOn(Schedulers.io()).observeOnMainThread()
                            }
                            // Tracked once per submission that passes the guards, both on the
                            // recommendations path and on the direct-send path.
                            analyticManager.trackCompleteOrderCreateEvent()
                            // Any advice in state NEW or ADVICE counts. With the commercial
                            // request off, advices are ignored.
                            val isAdviceExist = if (state.isCommercialRequestEnabled) {
                                state.car!!.advices.any {
                                    it.state == OrderUnitStatus.NEW
                                            || it.state == OrderUnitStatus.ADVICE
                                }
                            } else
                                false

                            // При наличии новых работ или рекомендаций заявки не отправляются сразу
                            if (state.isCommercialRequestEnabled && isAdviceExist) {
                                // The commercial fields read here are the ones validation required
                                // to be non-null when the commercial request is enabled. Mileage
                                // text that does not parse becomes null.
                                val firstOrderParam = CreateOrderParam(
                                    carId = state.car!!.id,
                                    visitReasonId = state.visitReason!!.id,
                                    dealerId = state.commercialRequestDealership!!.id,
                                    consultantId = state.commercialRequestConsultant!!.consultant?.id,
                                    date = state.commercialRequestConsultant.dateTime,
                                    comment = state.comment,
                                    mileage = state.mileage.toIntOrNull(),
                                    revocableCompanies = emptyList(),
                                    advices = state.car.advices
                                )

                                // The second parameter exists only with the toggle on and at least
                                // one company selected. It carries no comment, no mileage and no
                                // advices.
                                val secondOrderParam = if (state.isRevocableCompanyRequestEnabled && state.selectedRevocableCompanies.isNotEmpty()) {
                                    CreateOrderParam(
                                        carId = state.car.id,
                                        visitReasonId = state.revocableCompanyVisitReason!!.id,
                                        dealerId = state.revocableCompanyRequestDealership!!.id,
                                        consultantId = state.revocableCompanyRequestConsultant!!.consultant?.id,
                                        date = state.revocableCompanyRequestConsultant.dateTime,
                                        comment = "",
                                        mileage = null,
                                        revocableCompanies = state.selectedRevocableCompanies,
                                        advices = emptyList()
                                    )
                                } else null
                                // Hands both parameter sets to the recommendations screen. No
                                // request is sent from this feature on this path, and the state
                                // gets only EventSend.
                                return Observable.fromCallable {
                                    openOrderRecommendations(firstOrderParam, secondOrderParam, state)
                                }.observeOnMainThread()
                            }

                            // A failed call passes its error on, so it ends as a ProcessingError
                            // instead of the success effect.
                            val firstRequest = if (state.isCommercialRequestEnabled) {
                                // The commercial request sends no advices and the comment and
                                // mileage from the form. Success is wrapped in Optional, so a
                                // disabled request can use the same type with an empty value.
                                serviceRepository.addRequest(
                                    carId = state.car!!.id,
                                    visitReasonId = state.visitReason!!.id,
                                    dealerId = state.commercialRequestDealership!!.id,
                                    consultantId = state.commercialRequestConsultant!!.consultant?.id,
                                    date = state.commercialRequestConsultant.dateTime,
                                    comment = state.comment,
                                    mileage = state.mileage.toIntOrNull(),
                                    revocableCompanies = emptyList(),
                                    advices = emptyList(),
                                    promotionId = param.promotionId
                                ).mapResult(
                                    { Optional(it).asResult() },
                                    ErrorToFirstResult
                                )
                            } else {
                                // A disabled commercial request yields an empty Optional, so the
                                // result's first order is null.
                                Observable.just(Optional<OrderModel>(null).asResult())
                            }

                            // Same shape as the commercial request, but with the revocable-company
                            // visit reason, dealership and consultant and the selected company
                            // ids.
                            val secondRequest = if (state.isRevocableCompanyRequestEnabled
                                && state.selectedRevocableCompanies.isNotEmpty()
                            ) {
                                serviceRepository.addRequest(
                                    carId = state.car!!.id,
                                    visitReasonId = state.revocableCompanyVisitReason!!.id,
                                    dealerId = state.revocableCompanyRequestDealership!!.id,
                                    consultantId = state.revocableCompanyRequestConsultant!!.consultant?.id,
                                    date = state.revocableCompanyRequestConsultant.dateTime,
                                    comment = "",
                                    mileage = null,
                                    revocableCompanies = state.selectedRevocableCompanies,
                                    advices = emptyList(),
                                    promotionId = param.promotionId
                                ).mapResult(
                                    { Optional(it).asResult() },
                                    ErrorToSecondResult
                                )
                            } else {
                                Observable.just(Optional<OrderModel>(null).asResult())
                            }

                            // The second request is mapped inside the first request's success
                            // branch, so it is subscribed only after the first yields a result. If
                            // the first fails, the outer error branch emits ProcessingError and
                            // the second is never subscribed.
                            firstRequest.flatMapResult(
                                { firstResult ->
                                    secondRequest.mapResult(
                                        { secondResult ->
                                            Effect.RequestCreating(
                                                DataProcessingEffect.Processed(
                                                    OrderCreationReturnResult(firstResult.get(), secondResult.get())
                                                )
                                            )
                                        },
                                        { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                    )
                                },
                                { Observable.just(Effect.RequestCreating(DataProcessingEffect.ProcessingError(it))) }
                            )
                                .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.ProcessCarSelectionResult -> {
                    // A successful result is cast to the short car model, and cancellation leaves
                    // the state unchanged.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CarSelected(result.res as CarCutModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessVisitReasonSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                // The start-of-order event is tracked only when the first reason
                                // is picked. Changing an existing reason does not track it again.
                                if (state.visitReason == null) {
                                    analyticManager.trackStartOrderCreateEvent()
                                }
                                Effect.VisitReasonSelected(result.res as VisitReasonModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.VisitReasonSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialCitySelectionResult -> {
                    // Applying CommercialCitySelected also resets the commercial dealership and
                    // consultant, and fills the revocable-company city if it was empty.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CommercialCitySelected(result.res as CityModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialCitySelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialDealershipSelectionResult -> {
                    // Applying CommercialDealershipSelected resets the commercial consultant and
                    // may copy the dealership to the revocable-company request.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CommercialDealershipSelected(result.res as DealershipModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialDealershipSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessCommercialConsultantSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CommercialConsultantSelected(result.res as ConsultantsSelectionResult)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CommercialConsultantSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyCitySelectionResult -> {
                    // The revocable-company city has its own request code, so it never overwrites
                    // the commercial city.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyCitySelected(result.res as CityModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyCitySelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyDealershipSelectionResult -> {
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyDealershipSelected(result.res as DealershipModel)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyDealershipSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ProcessRevocableCompanyConsultantSelectionResult -> {
                    // Applying RevocableCompanyConsultantSelected changes only the
                    // revocable-company consultant.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.RevocableCompanyConsultantSelected(result.res as ConsultantsSelectionResult)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.RevocableCompanyConsultantSelectionCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
                is Action.ChangeCar -> {
                    // Only wraps the car into CarChanged. All state resets for a new car happen in
                    // the reducer.
                    Observable.just(
                        Effect.CarChanged(action.car, action.isFirstLoading)
                    ).subscribeOn(Schedulers.io()).observeOnMainThread().observeOnMainThread()
                }
                is Action.LoadCarInfo -> {
                    // A load already in progress is not restarted. Otherwise the car is fetched,
                    // starting with a Processing effect so carInfoLoadingOp shows progress.
                    if (state.carInfoLoadingOp.inProgress)
                        Observable.empty<Effect>().observeOnMainThread()
                    else
                        carRepository.getCar(action.carId)
                            .mapResult(
                                { Effect.CarInfoLoading(DataProcessingEffect.Processed(it)) },
                                { Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                            )
                            .startWith(Effect.CarInfoLoading(DataProcessingEffect.Processing()))
                            .observeOnMainThread()
                }
                is Action.LoadGarage -> {
                    // Unlike LoadCarInfo, this has no in-progress guard. It is issued once by the
                    // bootstrapper.
                    getCarWithRevocableCompany.invoke(action.carId, param.promotionId)
                        .mapResult(
                            { Effect.GarageLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.GarageLoading(DataProcessingEffect.ProcessingError(it)) }
                        )
                        .startWith(Effect.GarageLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }
                is Action.LoadVisitReasons -> {
                    // Причины обращения подгружаются только при переходе из акции
                    if(param.visitReason != "Акция")
                        // Outside the promotion flow nothing is loaded. The first reason returned
                        // is auto-selected, and an empty list or a failure leaves the reason
                        // unchanged through VisitReasonSelectionCancelled.
                        Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                    else
                        referenceRepository.getVisitReasons(
                            skipRevocableCompany = true,
                            city = state.commercialRequestCity,
                            dealership = state.commercialRequestDealership,
                            isOffer = param.promotionId != null
                        ).mapResult(
                            { reasons ->
                                reasons.firstOrNull()?.let { Effect.VisitReasonSelected(it) }
                                    ?: Effect.VisitReasonSelectionCancelled
                            },
                            { Effect.VisitReasonSelectionCancelled }
                        )
                            .observeOnMainThread()

                }
                is Action.LoadCity -> {
                    // Города подгружаются только при переходе из акции
                    if(param.visitReason != "Акция")
                        // Outside the promotion flow nothing is loaded. Otherwise the first city
                        // is taken only when no commercial city is set yet, so the profile city
                        // from the initial state is kept.
                        Observable.just(Effect.EventSend).subscribeOn(Schedulers.io()).observeOnMainThread()
                    else
                    referenceRepository.getCities(isService = null, search = null, visitReason = null, promotionId = param.promotionId)
                        .mapResult(
                            { cities ->
                                if (state.commercialRequestCity == null && cities.isNotEmpty())
                                    // Selecting the city also fills the revocable-company city if
                                    // it is empty and clears the commercial dealership and
                                    // consultant.
                                    Effect.CommercialCitySelected(cities.first())
                                else
                                    Effect.CommercialCitySelectionCancelled
                            },
                            { Effect.CommercialCitySelectionCancelled }
                        )
                        .observeOnMainThread()
                }
                is Action.FinishWithResult -> {
                    // Sends the closing event. The screen's result travels only inside
                    // RequestCreated.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            if (action.result == null)
                                Events.Finish
                            else
                                Events.RequestCreated(action.result)
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.ValidateAllFields -> {
                    // Collects all validation effects and emits them in one ordered stream, so
                    // each error field is set before the final FormValidated.
                    val effects = mutableListOf<Effect>()
                    // Валидация заявки на платное обслуживание
                    val isFormValidFromFirstTab = if (state.isCommercialRequestEnabled) {
                        // The visit reason must be non-null. Its result also feeds isTabValid.
                        val visitReasonValidationResult =
                            Utils.validateField(state.visitReason, notNullValidator)
                        effects += Effect.VisitReasonValidationResult(visitReasonValidationResult)

                        // Every check below is still run and emitted after a failure, so each
                        // field shows its own error.
                        var isTabValid = visitReasonValidationResult.isOk()

                        // For a maintenance reason, "" and "0" go to the emptiness check and
                        // then the range check, so "0" gets the invalid-mileage message. Any
                        // other text is checked against the mileage range. Other reasons need no
                        // mileage and pass with Ok.
                        val mileageValidationResult = if (state.visitReason?.isMaintenance == true
                            && (state.mileage == "" || state.mileage == "0")
                        ) {
                            // Both validators run in order on the text.
                            Utils.validateField(
                                state.mileage,
                                false,
                                notEmptyValidator,
                                carMileageValidator
                            )
                        } else if (state.visitReason?.isMaintenance == true) {
                            // For example, "12345" under a maintenance reason passes, and
                            // "1000000" gets the invalid-mileage message.
                            Utils.validateField(
                                state.mileage,
                                false,
                                carMileageValidator
                            )
                        } else {
                            ValidationResult.Ok
                        }
                        // Even when mileage is not required, Ok is emitted, which clears a mileage
                        // error left from a previous maintenance reason.
                        effects += Effect.MileageValidationResult(mileageValidationResult)
                        isTabValid = isTabValid && mileageValidationResult.isOk()
                        // Валидация полей
                        val cityValidationResult = Utils.validateField(
                            state.commercialRequestCity,
                            notNullValidator
                        )
                        // City, dealership and consultant are each only checked for non-null.
                        effects += Effect.CommercialCityValidationResult(cityValidationResult)

                        isTabValid = isTabValid
                                && cityValidationResult.isOk()

                        val dealershipValidationResult = Utils.validateField(
                            state.commercialRequestDealership,
                            notNullValidator
                        )
                        effects += Effect.CommercialDealershipValidationResult(dealershipValidationResult)
                        isTabValid = isTabValid
                                && dealershipValidationResult.isOk()

                        val consultantValidationResult = Utils.validateField(
                            state.commercialRequestConsultant,
                            notNullValidator
                        )
                        effects += Effect.CommercialConsultantValidationResult(consultantValidationResult)
                        isTabValid = isTabValid
                                && consultantValidationResult.isOk()
                        // The commercial tab is valid only when the reason, mileage, city,
                        // dealership and consultant all passed. A disabled tab counts as valid.
                        isTabValid
                    } else
                        true
                    // Валидация заявки на работы отзывных кампаний
                    val isFormValidFromSecondTab = if (state.isRevocableCompanyRequestEnabled) {
                        // The second tab has no visit-reason or mileage check, because its reason
                        // comes from the garage load.
                        var isTabValid = true
                        val cityValidationResult = Utils.validateField(
                            state.revocableCompanyRequestCity,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyCityValidationResult(cityValidationResult)

                        isTabValid = isTabValid
                                && cityValidationResult.isOk()

                        val dealershipValidationResult = Utils.validateField(
                            state.revocableCompanyRequestDealership,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyDealershipValidationResult(dealershipValidationResult)
                        isTabValid = isTabValid
                                && dealershipValidationResult.isOk()

                        val consultantValidationResult = Utils.validateField(
                            state.revocableCompanyRequestConsultant,
                            notNullValidator
                        )
                        effects += Effect.RevocableCompanyConsultantValidationResult(consultantValidationResult)
                        isTabValid = isTabValid
                                && consultantValidationResult.isOk()
                        // Besides the three fields, at least one company must be selected. The
                        // error effects above do not reflect this rule, only isFormValid does.
                        isTabValid
                                && state.selectedRevocableCompanies.isNotEmpty()
                    } else
                        true

                    // For example, with both toggles on and a car with no revocable companies (or
                    // no car), the first branch is skipped and only the commercial tab counts.
                    // With both toggles off, the form is never valid.
                    val isFormValid =
                        if (state.isCommercialRequestEnabled
                            && state.isRevocableCompanyRequestEnabled
                            && state.car?.revocableCompanies.orEmpty().isNotEmpty()
                        )
                            isFormValidFromFirstTab && isFormValidFromSecondTab
                        else if (state.isCommercialRequestEnabled)
                            isFormValidFromFirstTab
                        else if (state.isRevocableCompanyRequestEnabled)
                            isFormValidFromSecondTab
                        else
                            false

                    // Applied last, so the reducer's isFormValid matches the errors just emitted.
                    effects += Effect.FormValidated(isFormValid)

                    // The effects are emitted in list order.
                    Observable.fromArray(*(effects.toTypedArray()))
                        .observeOnMainThread()
                }

                is Action.ProcessAddCarResult -> {
                    // The added car's id is cast from the result and then handled by the
                    // post-processor.
                    Observable.fromCallable {
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.CarAdded(result.res as Long)
                            }
                            is ReturnResult.Cancelled -> {
                                Effect.CarAddCancelled
                            }
                        }
                    }.observeOnMainThread()
                }
            }
        }


        // Advices preselected for the initial car are passed on only while that car is still selected.
        private fun openOrderRecommendations(
            firstParam: CreateOrderParam,
            param: CreateOrderParam?,
            state: State,
        ): Effect.EventSend {
            // The parameter named param is the second request's parameter set, while this.param is
            // the screen's parameters.
            val id = state.car?.id
            val carId = this.param.carId
            // For example, with screen carId 7 and current car 7, the screen's selectedAdvices are
            // passed. With car 9, or with no screen carId, an empty list is passed.
            val advices = if (carId == null || id != carId) emptyList() else this.param.selectedAdvices
            // The event is sent synchronously inside the caller's fromCallable.
            coordinatorRouter.sendEvent(Events.OpenOrderRecommendations(firstParam, param, advices))
            return Effect.EventSend
        }
    }

    // Builds the next state from the current state and an effect.
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Pure: every branch returns a copy, so the previous state is never changed.
         * Cancellations, EventSend, CarAdded and ShowCallBackDialog return an unchanged copy.
         */
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.FormValidated ->
                    state.copy(
                        isFormValid = effect.isValid,
                    )

                is Effect.GarageLoading ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                garageLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed -> {
                            // shouldShowCarFirstTime becomes true only when the garage returned no
                            // car. The car itself is applied later, through the post-processor's
                            // ChangeCar.
                            state.copy(
                                garageHasMoreOneCar = effect.effect.payload.garageHasMoreOneCar,
                                garageLoadingOp = DataProcessingOperation.Idle,
                                shouldShowCarFirstTime = effect.effect.payload.car == null,
                                revocableCompanyVisitReason = effect.effect.payload.revocableCompany,
                                activePrepaidService = effect.effect.payload.activePrepaidService,
                            )
                        }
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                garageLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                            )
                    }
                is Effect.CarInfoLoading ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed ->
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.Idle,
                            )
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                carInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                            )
                    }
                is Effect.RequestCreating ->
                    when (effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        is DataProcessingEffect.Processed ->
                            state.copy(
                                requestCreationOp = DataProcessingOperation.Idle,
                            )
                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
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
                        carError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.CarChanged -> {
                    // The car is hidden only on a first load with several cars while a car was
                    // returned, which forces an explicit choice.
                    val carModel = when {
                            effect.isFirstLoading && !state.shouldShowCarFirstTime ->
                                null
                            else -> effect.car
                        }
                    // A new car resets both toggles to on and clears both dealerships and
                    // consultants, while the cities and the commercial visit reason are kept.
                    state.copy(
                        car = carModel,
                        isCommercialRequestEnabled = true,
                        commercialRequestDealership = null,
                        commercialRequestConsultant = null,
                        isRevocableCompanyRequestEnabled = true,
                        selectedRevocableCompanies =
                            when {
                                (effect.car.id != state.initialCarId) ||
                                    state.initialSelectedRevocableCompanies.isEmpty() -> {
                                    // For example, with initialCarId 5 and initial selection [1,
                                    // 2], car 5 keeps [1, 2]. Car 6 selects all ids of car 6's
                                    // revocable companies, and an empty initial selection does the
                                    // same for car 5.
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
                    // Only the comment text is stored. No validation rule reads it.
                    state.copy(
                        comment = effect.text,
                    )
                }
                is Effect.CommercialRequestChanged -> {
                    // Only the flag changes. The commercial fields keep their values, so turning
                    // the request back on restores them.
                    state.copy(
                        isCommercialRequestEnabled = effect.isCommercialRequestEnabled,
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
                        commercialRequestCityError = when (effect.result) {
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
                            // A revocable-company dealership that is already set is kept.
                            // Otherwise the new commercial dealership is copied when both
                            // requests' cities have the same id.
                            state.revocableCompanyRequestDealership != null ->
                                state.revocableCompanyRequestDealership
                            // Compares city ids as stored before this effect, so for example both
                            // cities being 3 copies dealership 10 into the empty revocable-company
                            // slot.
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
                        commercialRequestDealershipError = when (effect.result) {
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
                            // An existing revocable-company consultant is kept. Otherwise the
                            // commercial pick is copied only when both requests currently share a
                            // dealership id.
                            state.revocableCompanyRequestConsultant != null ->
                                state.revocableCompanyRequestConsultant
                            // The commercial dealership read here is the one already in state,
                            // because this effect does not change it.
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
                        commercialRequestConsultantError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyRequestChanged -> {
                    // Only the flag changes. The selected companies and other fields are kept.
                    state.copy(
                        isRevocableCompanyRequestEnabled = effect.isRevocableCompanyRequestEnabled,
                    )
                }
                is Effect.SelectedRevocableCompanyChanged -> {
                    // Works on a fresh mutable copy, so the old state's list is not changed.
                    val selected = state.selectedRevocableCompanies.toMutableList()
                    // Checking an id already present does nothing, so the list never holds
                    // duplicates from this path.
                    if (effect.checked && !selected.contains(effect.id)) {
                        selected.add(effect.id)
                    } else if (!effect.checked) {
                        // Removing an absent id leaves the list unchanged.
                        selected.remove(effect.id)
                    }
                    // The new list replaces the old one even when nothing changed. The
                    // post-processor still revalidates.
                    state.copy(
                        selectedRevocableCompanies = selected,
                    )
                }
                is Effect.RevocableCompanyCitySelected -> {
                    // Picking a revocable-company city clears that request's dealership and
                    // consultant, because they belonged to the old city. The commercial request is
                    // left untouched.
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
                        revocableCompanyRequestCityError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyDealershipSelected -> {
                    // A new dealership clears the consultant chosen for the previous one.
                    state.copy(
                        revocableCompanyRequestDealership = effect.dealership,
                        revocableCompanyRequestConsultant = null,
                    )
                }
                is Effect.RevocableCompanyDealershipSelectionCancelled ->
                    state.copy()
                is Effect.RevocableCompanyDealershipValidationResult ->
                    state.copy(
                        revocableCompanyRequestDealershipError = when (effect.result) {
                            is ValidationResult.Ok ->
                                null
                            is ValidationResult.Error ->
                                effect.result.errorMsg
                        },
                    )
                is Effect.RevocableCompanyConsultantSelected -> {
                    // Only the revocable-company consultant changes, and nothing is copied back to
                    // the commercial request.
                    state.copy(
                        revocableCompanyRequestConsultant = effect.consultant,
                    )
                }
                is Effect.RevocableCompanyConsultantSelectionCancelled ->
                    state.copy()
                is Effect.RevocableCompanyConsultantValidationResult ->
                    state.copy(
                        revocableCompanyRequestConsultantError = when (effect.result) {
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
