/*
 * Defines the state machine for the order-creation screen: user wishes enter an actor built from a
 * wish handler and an action handler, and the effects they produce are folded into a parcelable
 * State by an effect handler. The constructor passes its interactors into Actor and the initial
 * state into BaseFeature, so the class itself only wires these parts together. State keeps two
 * parallel branches, commercial and revocable company, each with its own city, dealership,
 * consultant and comment. The news publisher produces no values.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.VisitReasonModel

/**
 * Constructor parameters are only forwarded; the same analyticsInteractor and
 * connectedActionsProvider instances are given to both handlers created in Actor.
 */
class OrderAddFeature(
    private val analyticsInteractor: AnalyticsInteractor,
    private val connectedActionsProvider: OrderConnectedActionsProvider,
    private val createOrderInteractor: CreateOrderInteractor,
    private val includeConsultantInteractor: IncludeConsultantInteractor,
    private val getCarMarksInteractor: GetCarMarksInteractor,
    initialState: OrderAddFeature.State,
) : BaseFeature<OrderAddFeature.Wish, OrderAddFeature.Action, OrderAddFeature.Effect, OrderAddFeature.State, OrderAddFeature.News>(
    initialState = initialState,
    actor = Actor(
        analyticsInteractor = analyticsInteractor,
        connectedActionsProvider = connectedActionsProvider,
        createOrderInteractor = createOrderInteractor,
        includeConsultantInteractor = includeConsultantInteractor,
        getCarMarksInteractor = getCarMarksInteractor,
    ),
    reducer = Reducer,
    newsPublisher = NewsPublisher
) {

    /**
     * Parcelize generates the Parcelable implementation, so the whole form can be written to and
     * restored from a Bundle; any property added here must have a type the plugin can parcel, or
     * compilation fails.
     */
    @Parcelize
    data class State(
        val id: Long?,
        val selectedIds: List<Long>,
        val isAlerted: Boolean,
        val city: CityModel,
        val commercialCity: CityModel,
        val isCommercialRequestEnabled: Boolean,
        val car: CarModel?,
        val comment: String?,
        val isRevocableCompanyRequestEnabled: Boolean,
        val visitReason: VisitReasonModel?,
        val mileage: String?,
        val name: String?,
        val phone: String?,
        val email: String?,
        val dealership: DealershipModel?,
        val address: String?,
        val consultant: ConsultantsSelectionResult?,
        val companyName: String?,
        val companyInn: String?,
        val isSelected: Boolean,
        val revocableIds: List<Long>,
        val passport: String?,
        val revocableDealership: DealershipModel?,
        val code: String?,
        val revocableConsultant: ConsultantsSelectionResult?,
        val revocableComment: String?,
        val isCommercialSelected: Boolean?,
        val isRevocableSelected: Boolean?,
        val secondVisitReason: VisitReasonModel?,
        val consent: DataProcessingOperation?,
        val marketingConsent: DataProcessingOperation?,
        val termsConsent: DataProcessingOperation?,
        val prepaidId: Long?,
        val prepaidService: ActivePrepaidServiceModel?,
    ) : Parcelable

    /**
     * Wishes are the inputs sent by the UI; the data classes carry the new value or id, while the
     * data objects carry no payload, so whatever they act on is not supplied by the wish itself.
     */
    sealed class Wish {

        data class ToggleRevocableCompanyRequest(
            val isRevocableCompanyRequestEnabled: Boolean
        ) : Wish()

        data class CreateRequest(
            val isAlerted: Boolean
        ) : Wish()

        data class ToggleCommercialRequest(
            val isCommercialRequestEnabled: Boolean
        ) : Wish()

        data class PrepaidRequest(
            val id: Long,
            val backgroundStyle: BackgroundStyle,
        ) : Wish()

        /**
         * Names its flag checked, while the matching Action and Effect name the same kind of flag
         * selected.
         */
        data class ToggleSelectedRevocableCompany(
            val id: Long,
            val checked: Boolean
        ) : Wish()

        data class ChangeMileage(
            val text: String
        ) : Wish()


        data class ChangeComment(
            val text: String
        ) : Wish()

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

    /**
     * Action has a single case, so the action handler can only receive a revocable company
     * selection toggle.
     */
    sealed class Action {

        data class ToggleSelectedRevocableCompany(
            val id: Long,
            val selected: Boolean
        ) : Action()
    }

    /**
     * Effects are the only input the reducer takes, so every change to State has to be expressed
     * as one of these cases.
     */
    sealed class Effect {

        data class ToggleSelectedRevocableCompany(
            val id: Long,
            val selected: Boolean
        ) : Effect()

        /**
         * Carries the complete list of selected ids at once, unlike
         * ToggleSelectedRevocableCompany, which carries one id and one flag.
         */
        data class RevocableOrdersUpdated(
            val revocableSelectedIds: List<Long>
        ) : Effect()

        data class OrderCommentChanged(
            val text: String
        ) : Effect()

        data class CarMileageChanged(
            val text: String
        ) : Effect()

        /**
         * This effect and the visit reason, consultant and dealership changes below accept null,
         * matching the nullable State fields of the same types.
         */
        data class CarChanged(
            val car: CarModel?
        ) : Effect()

        data class VisitReasonChanged(
            val visitReason: VisitReasonModel?
        ) : Effect()

        data class CommercialConsultantChanged(
            val consultant: ConsultantsSelectionResult?
        ) : Effect()

        data class RevocableConsultantChanged(
            val consultant: ConsultantsSelectionResult?
        ) : Effect()

        data class CommercialDealershipChanged(
            val dealership: DealershipModel?
        ) : Effect()

        data class RevocableDealershipChanged(
            val dealership: DealershipModel?
        ) : Effect()

        data class RevocableCompanyRequestForced(
            val isRevocableCompanyRequestEnabled: Boolean
        ) : Effect()

    }

    /**
     * Wishes go to AddOrderWishHandler and Action values to AddOrderActionHandler. All arguments
     * are passed by name, so the parameter order of this invoke differing from the feature
     * constructor has no effect.
     */
    private object Actor : ActorFactory<State, Action, Wish, Effect> {

        operator fun invoke(
            analyticsInteractor: AnalyticsInteractor,
            connectedActionsProvider: OrderConnectedActionsProvider,
            includeConsultantInteractor: IncludeConsultantInteractor,
            getCarMarksInteractor: GetCarMarksInteractor,
            createOrderInteractor: CreateOrderInteractor,
        ): Actor<State, Action, Wish, Effect> =
            actorFactory(
                AddOrderWishHandler(
                    analyticsInteractor = analyticsInteractor,
                    connectedActionsProvider = connectedActionsProvider,
                    includeConsultantInteractor = includeConsultantInteractor,
                    getCarMarksInteractor = getCarMarksInteractor,
                    createOrderInteractor = createOrderInteractor,
                ),
                AddOrderActionHandler(
                    connectedActionsProvider = connectedActionsProvider,
                    analyticsInteractor = analyticsInteractor,
                ),
            )
    }

    /**
     * Unlike Actor and NewsPublisher, this object is public; each call to invoke creates a new
     * AddOrderEffectHandler instead of reusing one.
     */
    object Reducer : ReducerFactory<State, Effect> {

        operator fun invoke(): Reducer<State, Effect> = reducer(
            AddOrderEffectHandler(),
        )
    }

    private object NewsPublisher : News.Publisher<Wish, Effect, State, News> {
        /**
         * Returns null for every wish, effect and state, so no News value is published through
         * this object.
         */
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State,
        ): News? = null
    }

    /**
     * RequestCreated and Error are singletons with no payload, so a subscriber learns only which
     * outcome occurred, with no details attached.
     */
    sealed class News {

        object RequestCreated : News()

        object Error : News()
    }
}
