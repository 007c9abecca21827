/*
 * Runs the car detail screen as an MVICore feature. View wishes become actions, and the actor
 * turns each action into a stream of effects, sending navigation events through the coordinator
 * router along the way. The reducer folds those effects into State, and the post-processor and
 * news publisher then react to each one. Screens opened with a request code return their results
 * through MainResultManager in the bootstrapper and come back as actions: a delete-car selection
 * becomes DeleteCarSelected, then Action.DeleteCar, then CarDeleting stages, and on success
 * Finish. Follow-up work is chained by the post-processor: a loaded car with a ptoOrder triggers
 * the prepaid-number load, and any finished policy deletion reloads the car.
 */
package ru.welratec.keyauto.app.carinfo

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.activerecommendations.ActiveRecommendationsSelectionResult
import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.app.deletecar.DeleteCarResult
import ru.welratec.keyauto.app.servicetab.allorders.AllOrdersFeature
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarDetailModel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarInsuranceRequestPolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.domain.model.DeleteCarReason
import ru.welratec.keyauto.domain.model.OrderCutModel
import ru.welratec.keyauto.domain.model.OrderForPaymentModel
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.domain.model.OrderUnitStatus
import ru.welratec.keyauto.domain.usecases.GetCarDetailUseCase
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel

/**
 * Builds every MVICore part from one set of constructor arguments. param supplies the initial car
 * name and background, the actor's car id and car type, and the post-processor's request code.
 * context is shared by the actor, the news publisher and the post-processor for strings and error
 * text.
 */
class CarInfoFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    parentCoordinatorEvent: CoordinatorRouter,
    context: Context,
    param: CarInfoView.Param,
    loadDetailsUseCase: GetCarDetailUseCase,
    carRepository: CarRepository,
    applicationRepository: ApplicationRepository,
    mainResultManager: MainResultManager,
    serviceRepository: ServiceRepository,
    analyticsManager: AnalyticsManager

) : BaseFeature<CarInfoFeature.Wish, CarInfoFeature.Action, CarInfoFeature.Effect, CarInfoFeature.State, CarInfoFeature.News>(
    initialState = State(
        carName = param.carName,
        // The card background cycles through five styles by list position
        bgStyle =  when {
            /**
             * Worked example: picPosition 7 gives 7 % 5 = 2, so Style3, and 10 gives 0, so Style1.
             * Kotlin's % keeps the sign of the left operand, so a negative position such as -3
             * gives -3, matches no case and falls to the else branch, Style1.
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
    bootstrapper = BootstrapperImpl(mainResultManager),
    wishToAction = WishToAction,
    actor = ActorImpl(
        coordinatorRouter = parentCoordinatorEvent,
        getCarDetail = loadDetailsUseCase,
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
        // Hands the current state to the time capsule under this class as key; State being
        // Parcelable is what lets it be stored.
        timeCapsule?.register(CarInfoFeature::class.java) { state }
    }

    // Inputs to the actor. Besides Execute, the Process...Result actions come from
    // BootstrapperImpl, and CreateRequest, DeleteCar, LoadCar, LoadPrepaidServiceNumbers and
    // Finish are returned by PostProcessorImpl.
    sealed class Action {
        data object LoadCar : Action()
        data object LoadPrepaidServiceNumbers : Action()
        /**
         * reason is the text passed to the repository: the car_sell string for a sold car, or the
         * user's comment otherwise, as chosen in PostProcessorImpl.
         */
        data class DeleteCar(val reason: String) : Action()
        data object OpenTradeIn : Action()
        /**
         * The actor keeps only APPROVED items of both lists before sending their ids;
         * PostProcessorImpl always leaves one of the two lists empty.
         */
        data class CreateRequest(val selectedRecommendations: List<OrderUnitModel>, val selectedRevocableCompanies: List<OrderUnitModel>) : Action()
        data class ProcessRevocableCompanySelectionResult(val result: ReturnResult<List<OrderUnitModel>>) : Action()
        data class ProcessRecommendationSelectionResult(val result: ReturnResult<ActiveRecommendationsSelectionResult>) : Action()
        data class ProcessCarDeleteSelectionResult(val result: ReturnResult<DeleteCarResult>) : Action()

        data class ProcessRequestPolicyRequestResult(val result: ReturnResult<RequestedInsuranceModel>) : Action()
        data class ProcessAddPolicyRequestResult(val result: ReturnResult<Long>) : Action()
        /**
         * wishToAction wraps every Wish but RefreshData (which becomes LoadCar) in Execute, so the
         * other actions never come from wishToAction.
         */
        data class Execute(val wish: Wish) : Action()
        /**
         * Carries the result handed on through Events.FinishWithResult; PostProcessorImpl builds
         * it as Ok with param.requestCode once a car deletion has succeeded.
         */
        data class Finish(val result: ReturnResult<Unit>) : Action()
    }

    /**
     * What the screen asks for; every wish but RefreshData reaches the actor wrapped in Action.Execute.
     */
    sealed class Wish {
        data object RefreshData : Wish()
        data object Call : Wish()
        data object CreateRequest : Wish()
        data object OpenHistory : Wish()
        data object OpenRecommendations : Wish()
        data object OpenRevocableCompany : Wish()
        data object RequestPolicy : Wish()
        data object RequestBuyBack : Wish()
        data object DeleteCar : Wish()
        data object ShowCarCharacteristics : Wish()
        data object OpenPolicyVariants : Wish()
        data object AddPolicy : Wish()
        data object OpenDealerRoute : Wish()
        data object OpenPtoInfo : Wish()
        data class OpenPolicy(val id: String) : Wish()
        data class OpenPolicyRequest(val id: Long) : Wish()
        data class TableItemClicked(val tag: String?) : Wish()
        data class CancelRequest(val policyRequestId: Long) : Wish()
        data class DeletePolicy(val policyId: String) : Wish()
        data class OpenService(val id: Long, val backgroundStyle: BackgroundStyle) : Wish()
    }

    // Outputs of the actor. The ...ing effects wrap a DataProcessingEffect whose Processing,
    // Processed and ProcessingError stages drive the matching operation field in State. The
    // selection effects change no state and only steer PostProcessorImpl. EventSend marks that a
    // navigation step was handled.
    sealed class Effect {

        data class RecommendationSelected(val selectedRecommendations: List<OrderUnitModel>) : Effect()

        data class RevocableCompanySelected(val selectedRevocableCompanies: List<OrderUnitModel>) : Effect()

        data object RecommendationSelectionCancelled : Effect()

        data object RevocableCompanySelectionCancelled : Effect()

        /**
         * comment is only used when reason is not CAR_SOLD.
         */
        data class DeleteCarSelected(val reason: DeleteCarReason, val comment: String) : Effect()

        data object DeleteCarCancelled : Effect()

        data object EventSend : Effect()

        /**
         * Only turned into News.EmptyPolicy; the reducer leaves state as it was.
         */
        data object EmptyPolicy : Effect()

        data class CarLoading(val effect: DataProcessingEffect<CarDetailModel>) : Effect()

        data class PolicyDeleting(val effect: DataProcessingEffect<Boolean>) : Effect()

        data class PolicyCancelling(val effect: DataProcessingEffect<Boolean>) : Effect()

        /**
         * Its stages are written to carLoadingOp, not to an operation field of its own.
         */
        data class ServicePrepaidNumbersLoading(val effect: DataProcessingEffect<List<Int>>) : Effect()

        data class CarDeleting(val effect: DataProcessingEffect<Unit>) : Effect()

    }

    // Changed only by ReducerImpl. data is null until the first car load succeeds and is kept
    // through later load errors. The actor checks each ...Op field through inProgress to drop
    // repeated requests.
    data class State(
        val data: CarDetailModel? = null,
        val carName: String,
        val carLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val policyDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val policyRequestCancelOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val bgStyle: BackgroundStyle,
        val prepaidServiceNumbers: List<Int>? = null,
    ) : Parcelable {

        // Nullable values are preceded by a presence flag: 0 for null, 1 otherwise.
        constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else CarDetailModel.CREATOR.createFromParcel(parcel),
            requireNotNull(parcel.readString()),
            requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
            requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
            requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
            requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
            requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
            if(parcel.readInt() == 0) null
            else buildList { repeat(times = parcel.readInt()) { add(parcel.readInt()) } }
        )

        /**
         * Writes fields in exactly the order the Parcel constructor reads them, so a change to one
         * must be mirrored in the other. For example, prepaidServiceNumbers = [3, 7] is written as
         * 1, 2, 3, 7, and null is written as a single 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if(data == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Written without a class name, which is why the constructor reads it back through
                // CarDetailModel.CREATOR rather than readParcelable.
                data.writeToParcel(parcel, flags)
            }
            parcel.writeString(carName)
            parcel.writeParcelable(carLoadingOp, flags)
            parcel.writeParcelable(carDeletingOp, flags)
            parcel.writeParcelable(policyDeletingOp, flags)
            parcel.writeParcelable(policyRequestCancelOp, flags)
            // Passed to writeParcelable, so BackgroundStyle is itself Parcelable and is read back
            // with State's class loader.
            parcel.writeParcelable(bgStyle, flags)
            parcel.writeInt(if(prepaidServiceNumbers == null) 0 else 1)
            prepaidServiceNumbers?.let { list ->
                parcel.writeInt(list.size)
                list.forEach { parcel.writeInt(it) }
            }
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so the Android framework finds it as the static CREATOR field when it
         * rebuilds State from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel) = State(parcel)
            /**
             * Array slots start as null, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int) = arrayOfNulls<State?>(size)
        }
    }

    // One-off messages for the view, produced by NewsPublisherImpl. Base carries a car load or
    // delete error turned into base news, and EmptyPolicy answers the OpenPolicyVariants wish.
    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

        data object EmptyPolicy : News()
    }

    // Navigation requests passed to the coordinator router. The codes that BootstrapperImpl
    // listens for bring the opened screen's result back as an action.
    sealed class Events : CoordinatorEvent() {
        data class OpenGroupedRequest(val carId: Long, val carName: String) : Events()
        data class OpenCreateOrder(val carId: Long?) : Events()
        data class OpenOrder(val orderId: Long, val number: String?, val backgroundStyle: BackgroundStyle) : Events()
        data class Call(val phone: String) : Events()
        data object OpenDealersMap : Events()
        data class OpenDealershipCard(val dealershipId: Long?) : Events()
        /**
         * selectedAdvices and selectedRevocableCompanies hold ids of APPROVED items only.
         */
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
        data class FinishWithResult(val result: ReturnResult<Unit>) : Events()

        /**
         * Sent after a policy add or policy request flow returns Ok, with fixed title and
         * placeholder texts and a design system drawable id as icon.
         */
        data class OpenPolicyRequestSuccess(
            val requestPolicyModel: RequestedInsuranceModel,
            val title: String,
            val icon: Int,
            val placeholderTitle: String,
            val placeholderSubtitle: String
        ) : Events()

        data object OpenPtoInfo : Events()

        /**
         * ActorImpl fills dealershipPhone with an empty string and isEditable with true.
         */
        data class OpenRecommendations(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val recommendations: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

        /**
         * Built with copies of the items whose state is set to NEW, unlike OpenRecommendations.
         */
        data class OpenVisitReasonRevocableCompany(
            val requestCode: String,
            val isEditable: Boolean,
            val selectedItems: List<Long>,
            val revocableCompanies: List<OrderUnitModel>,
            val dealershipPhone: String
        ) : Events()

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

    // Supplies actions that do not come from the view, namely the results of screens this feature
    // opened.
    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : () -> Observable<Action> {
        /**
         * The merged stream is moved to the main thread before its actions reach the actor.
         */
        override fun invoke(): Observable<Action> {
            // Results from the five selection and policy flows arrive as one stream. Each is
            // filtered by this feature's request code and wrapped in its own Action, so the actor
            // can tell them apart.
            return Observable.merge(
                listOf(
                    resultManager.deleteCarSelection
                        .resultObservable(DELETE_CAR_REQUEST_CODE)
                        .map(Action::ProcessCarDeleteSelectionResult),
                    resultManager.revocableCompanySelection
                        .resultObservable(REVOCABLE_COMPANY_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessRevocableCompanySelectionResult),
                    resultManager.recommendationsSelection
                        .resultObservable(RECOMMENDATION_SELECTION_REQUEST_CODE)
                        .map(Action::ProcessRecommendationSelectionResult),
                    resultManager.carPolicyRequestRequestResult
                        .resultObservable(CAR_POLICY_REQUEST_REQUEST_CODE)
                        .map(Action::ProcessRequestPolicyRequestResult),
                    resultManager.carPolicyAddRequestResult
                        .resultObservable(CAR_POLICY_ADD_REQUEST_CODE)
                        .map(Action::ProcessAddPolicyRequestResult)
                )
            )
                .observeOnMainThread()
        }
    }

    // Turns wishes and actions into effects and sends coordinator events.
    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getCarDetail: GetCarDetailUseCase,
        private val carRepository: CarRepository,
        private val applicationRepository: ApplicationRepository,
        private val param: CarInfoView.Param,
        private val serviceRepository: ServiceRepository,
        private val analyticsManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Every branch returns an Observable, and a branch that must do nothing returns an empty
         * one, so the reducer sees no effect. Most navigation branches send their event inside
         * fromCallable, so it goes out on subscription, and then report Effect.EventSend.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                is Wish.OpenPolicy -> {
                    // Needs a loaded car, since data!! throws otherwise. A policy uuid that is not
                    // in the list yields an empty stream, and nothing opens.
                    state.data!!
                        .carInsurancePoliciesModel
                        .policies
                        .firstOrNull { it.uuid == action.wish.id }
                        ?.let {
                            Observable.fromCallable {
                                // Opened with CHANGE_POLICIES_REQUEST_CODE; carId and policyUUID
                                // are taken from the same car and policy that are passed whole.
                                coordinatorRouter.sendEvent(
                                    Events.OpenPolicy(
                                        CHANGE_POLICIES_REQUEST_CODE,
                                        state.data.carModel,
                                        it,
                                        state.data.carModel.id,
                                        it.uuid
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty()
                }

                is Wish.OpenPolicyRequest -> {
                    // Looks up the request by id in the same way; an unknown id gives no effect.
                    state.data!!
                        .carInsurancePoliciesModel
                        .requests
                        .firstOrNull { it.id == action.wish.id }
                        ?.let {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.RequestPolicyDetail(
                                        CHANGE_POLICIES_REQUEST_CODE,
                                        it
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        } ?: Observable.empty()
                }

                is Wish.CancelRequest -> {
                    // A cancel already in progress drops the wish, so taps made while waiting send
                    // no second request.
                    if (state.policyRequestCancelOp.inProgress) {
                        Observable.empty()
                    } else {
                        // For a found request, Processing is emitted first, then the repository
                        // result mapped to Processed or ProcessingError. Unlike deletion,
                        // PostProcessorImpl does not reload the car afterwards, so state.data
                        // keeps the cancelled request until the next load.
                        state.data!!
                            .carInsurancePoliciesModel
                            .requests
                            .firstOrNull { it.id == action.wish.policyRequestId }
                            ?.run { applicationRepository.cancelPolicyRequest(id) }
                            ?.mapResult(BooleanToPolicyCancelling, CancelErrorToPolicyCancelling)
                            ?.startWith(Effect.PolicyCancelling(DataProcessingEffect.Processing()))
                            ?.observeOnMainThread()
                            ?: Observable.empty()
                    }
                }

                is Wish.AddPolicy ->
                    Observable.fromCallable {
                        // Opens the add-policy screen under CAR_POLICY_ADD_REQUEST_CODE; its
                        // result returns as ProcessAddPolicyRequestResult.
                        coordinatorRouter.sendEvent(
                            Events.AddPolicy(
                                CAR_POLICY_ADD_REQUEST_CODE,
                                state.data!!.carModel
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenPolicyVariants ->
                    Observable.just<Effect>(Effect.EmptyPolicy).observeOnMainThread()

                is Wish.DeletePolicy -> {
                    // Same guard as for cancelling: only one policy deletion runs at a time.
                    if (state.policyDeletingOp.inProgress) {
                        Observable.empty()
                    } else {
                        state.data!!
                            .carInsurancePoliciesModel
                            .policies
                            .firstOrNull { it.uuid == action.wish.policyId }
                            ?.run {
                                // Deletes by the loaded car's id and the policy's uuid, with
                                // Processing emitted before the result.
                                carRepository.deleteCarInsuranceByCarId(state.data.carModel.id, uuid)
                            }
                            ?.mapResult(BooleanToPolicyDeleting, DeleteErrorToPolicyDeleting)
                            ?.startWith(Effect.PolicyDeleting(DataProcessingEffect.Processing()))
                            ?.observeOnMainThread()
                            ?: Observable.empty()
                    }
                }

                is Wish.DeleteCar -> {
                    // Only opens the delete-reason screen; the deletion itself starts when that
                    // screen's result comes back under DELETE_CAR_REQUEST_CODE. The whole if
                    // expression, empty branch included, is moved to the main thread.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress) {
                        Observable.empty<Effect>()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.DeleteCar(DELETE_CAR_REQUEST_CODE))
                            Effect.EventSend
                        }
                    }.observeOnMainThread()
                }

                is Wish.ShowCarCharacteristics -> {
                    // Also needs a loaded car, because the characteristics model is built from
                    // state.data.carModel.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress || state.data == null) {
                        Observable.empty<Effect>()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.ShowCarCharacteristics(
                                    CarCharacteristicsUIModel(state.data.carModel)
                                )
                            )
                            Effect.EventSend
                        }
                    }.observeOnMainThread()
                }

                is Wish.Call ->
                    Observable.fromCallable {
                        // The phone number is the app's contact_phone string resource.
                        coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenRecommendations -> {
                    // Only NEW and ADVICE items count as active, and all of them are passed both
                    // as the item list and as the preselected ids. With none active, the wish does
                    // nothing.
                    val activeRecommendations = state.data!!.carModel.advices
                        .filter { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
                    if (activeRecommendations.isEmpty()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable
                            .fromCallable {
                                coordinatorRouter.sendEvent(
                                    Events.OpenRecommendations(
                                        RECOMMENDATION_SELECTION_REQUEST_CODE,
                                        true,
                                        activeRecommendations.map { it.id },
                                        activeRecommendations,
                                        ""
                                    )
                                )
                            }
                            .observeOnMainThread()
                            .map { Effect.EventSend }
                    }
                }

                is Wish.OpenRevocableCompany -> {
                    // Same NEW or ADVICE filter as for recommendations, applied to revocable
                    // companies.
                    val activeRevocable = state.data!!.carModel.revocableCompanies
                        .filter { it.state == OrderUnitStatus.NEW || it.state == OrderUnitStatus.ADVICE }
                    if (activeRevocable.isEmpty()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenVisitReasonRevocableCompany(
                                    REVOCABLE_COMPANY_SELECTION_REQUEST_CODE,
                                    true,
                                    activeRevocable.map { it.id },
                                    activeRevocable.map { it.copy(state = OrderUnitStatus.NEW) },
                                    ""
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }

                is Wish.OpenHistory ->
                    Observable.fromCallable {
                        // Works without loaded data by falling back to id 0 and an empty name.
                        coordinatorRouter.sendEvent(
                            Events.OpenGroupedRequest(
                                state.data?.carModel?.id ?: 0L,
                                state.data?.carModel?.name ?: ""
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.RequestPolicy -> {
                    Observable.fromCallable {
                        // Opens the policy request screen under CAR_POLICY_REQUEST_REQUEST_CODE;
                        // its result comes back as ProcessRequestPolicyRequestResult.
                        coordinatorRouter.sendEvent(
                            Events.RequestPolicy(
                                CAR_POLICY_REQUEST_REQUEST_CODE,
                                state.data!!.carModel
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }

                is Wish.RequestBuyBack -> {
                    // The analytics call runs at once while the stream is being built, whereas the
                    // navigation event waits for subscription.
                    analyticsManager.trackBuyBackButtonRequestOpenFromCar()
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.RequestBuyBack(
                                CAR_BUY_BACK_REQUEST_CODE,
                                state.data?.carModel?.id
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }

                is Wish.RefreshData ->
                    Observable.empty<Effect>().observeOnMainThread()

                is Wish.CreateRequest ->
                    if (state.data?.carModel?.inService == true) {
                        // Reached only for a car in service; state.data is smart-cast non-null by
                        // the check above.
                        val orderDigest = state.data.carModel.servicesForPayment
                        val orderCut = state.data.carModel.order
                        // Nothing to open when there is neither an order nor a service awaiting
                        // payment. Otherwise sendOpenOrder prefers the first service awaiting
                        // payment.
                        if (orderCut == null && orderDigest.isEmpty()) {
                            Observable.empty<Effect>().observeOnMainThread()
                        } else {
                            Observable
                                .fromCallable { sendOpenOrder(this, orderDigest, orderCut, state) }
                                .observeOnMainThread()
                        }
                    } else {
                        // A car not in service, or no car loaded, opens order creation, with a
                        // null carId when data is null.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.OpenCreateOrder(
                                    state.data?.carModel?.id
                                )
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }

                is Wish.OpenDealerRoute ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenDealersMap)
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenPtoInfo ->
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenPtoInfo)
                        Effect.EventSend
                    }.observeOnMainThread()

                is Wish.OpenService -> {
                    // ptoId is matched against carOrders only to find the order number. Without a
                    // match the number is null, yet the order still opens.
                    val ptoId = state.data?.ptoId
                    val orderNumber = state.data?.carOrders?.firstOrNull { ptoId != null && it.id == ptoId }?.number

                    if (ptoId == null) {
                        // With no ptoId nothing is sent, yet EventSend is still emitted.
                        Observable.just<Effect>(Effect.EventSend).subscribeOn(Schedulers.io())
                    } else {
                        // Sent at once while invoke runs, not on subscription. It uses
                        // AllOrdersFeature's OpenOrder event for the ptoId order and the wish's
                        // background style.
                        coordinatorRouter.sendEvent(
                            AllOrdersFeature.Events.OpenOrder(
                                ptoId,
                                orderNumber,
                                action.wish.backgroundStyle
                            )
                        )


                        Observable.just<Effect>(Effect.EventSend).subscribeOn(Schedulers.io())
                    }.observeOnMainThread()
                }

                else ->
                    Observable.empty<Effect>()
            }

            is Action.ProcessCarDeleteSelectionResult ->
                Observable.fromCallable {
                    // Ok becomes DeleteCarSelected, which PostProcessorImpl turns into
                    // Action.DeleteCar. Cancelled yields DeleteCarCancelled, and nothing follows.
                    when (action.result) {
                        is ReturnResult.Ok -> Effect.DeleteCarSelected(
                            action.result.res.reason,
                            action.result.res.comment
                        )

                        is ReturnResult.Cancelled -> Effect.DeleteCarCancelled
                    }
                }.observeOnMainThread()

            is Action.CreateRequest ->
                Observable.fromCallable {
                    // Example: selected recommendations A (APPROVED) and B (NEW) send advice ids
                    // [A.id] only. The car id comes from param, so this works without loaded data.
                    coordinatorRouter.sendEvent(
                        Events.OpenCreateRequest(
                            param.carId,
                            action.selectedRecommendations.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id },
                            action.selectedRevocableCompanies.filter { it.state == OrderUnitStatus.APPROVED }.map { it.id }
                        )
                    )
                    Effect.EventSend
                }.observeOnMainThread()


            is Action.ProcessAddPolicyRequestResult -> Observable.fromCallable {
                // Ok shows the success screen with a new empty RequestedInsuranceModel and fixed
                // texts. Cancelled sends nothing but still emits EventSend.
                when (action.result) {
                    is ReturnResult.Ok -> {
                        coordinatorRouter.sendEvent(
                            Events.OpenPolicyRequestSuccess(
                                RequestedInsuranceModel(),
                                "Добавить полис",
                                ru.welratec.keyauto.designsystem.R.drawable.ic_package,
                                "Ваш полис добавлен",
                                "В течение часа он появится в разделе Страховые полисы"
                            )
                        )
                        Effect.EventSend
                    }

                    is ReturnResult.Cancelled -> Effect.EventSend
                }
            }.observeOnMainThread()

            is Action.ProcessRequestPolicyRequestResult -> Observable.fromCallable {
                // Here Ok passes the returned RequestedInsuranceModel into the success screen.
                when (action.result) {
                    is ReturnResult.Ok -> {
                        coordinatorRouter.sendEvent(
                            Events.OpenPolicyRequestSuccess(
                                action.result.res,
                                "Заявка на оформление полиса",
                                ru.welratec.keyauto.designsystem.R.drawable.ic_notify,
                                "Страховые специалисты приняли вашу заявку",
                                "Они свяжутся с вами и предложат самый выгодный вариант"
                            )
                        )
                        Effect.EventSend
                    }

                    is ReturnResult.Cancelled -> Effect.EventSend
                }
            }.observeOnMainThread()

            is Action.ProcessRecommendationSelectionResult -> Observable.fromCallable {
                // Accepted and Rejected both become RecommendationSelected with their items; the
                // APPROVED filter in Action.CreateRequest decides what is sent.
                when (val result = action.result) {
                    is ReturnResult.Ok -> when (val res = result.res) {
                        is ActiveRecommendationsSelectionResult.Accepted -> Effect.RecommendationSelected(
                            res.items
                        )
                        is ActiveRecommendationsSelectionResult.Rejected -> Effect.RecommendationSelected(
                            res.items
                        )
                    }
                    is ReturnResult.Cancelled -> Effect.RecommendationSelectionCancelled
                }
            }.observeOnMainThread()

            is Action.ProcessRevocableCompanySelectionResult -> Observable.fromCallable {
                // Ok carries the chosen companies into RevocableCompanySelected, which
                // PostProcessorImpl turns into CreateRequest.
                when (val result = action.result) {
                    is ReturnResult.Ok -> Effect.RevocableCompanySelected(result.res)
                    is ReturnResult.Cancelled -> Effect.RevocableCompanySelectionCancelled
                }
            }.observeOnMainThread()


            is Action.LoadCar -> when {
                // Dropped while a load or a deletion runs. Because prepaid-number loading also
                // writes carLoadingOp, a LoadCar that arrives during it is dropped too.
                state.carLoadingOp.inProgress || state.carDeletingOp.inProgress -> Observable.empty<Effect>().observeOnMainThread()
                else -> getCarDetail(param.carId)
                    .mapResult(CarDetailToCarLoading, CarLoadErrorToCarLoading)
                    .startWith(Effect.CarLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }

            is Action.DeleteCar -> when {
                state.carLoadingOp.inProgress || state.carDeletingOp.inProgress -> Observable.empty<Effect>().observeOnMainThread()
                // Only service cars are deleted. Other types emit nothing, so carDeletingOp stays
                // Idle and the screen does not finish.
                param.type is CarTypeInfo.Service -> carRepository
                    .deleteCar(param.type.carId, action.reason)
                    .mapResult(ResponseToCarDeleting, DeleteErrorToCarDeleting)
                    .startWith(Effect.CarDeleting(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
                else -> Observable.empty<Effect>().observeOnMainThread()
            }

            is Action.LoadPrepaidServiceNumbers ->
                serviceRepository.getPrepaidServiceNumbers(param.carId)
                    .mapResult(PrepaidNumbersToLoading, PrepaidErrorToLoading)
                    .startWith(Effect.ServicePrepaidNumbersLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            is Action.OpenTradeIn -> Observable.empty()

            is Action.Finish -> Observable.fromCallable {
                // Hands the result to the coordinator router as FinishWithResult.
                coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                Effect.EventSend
            }.observeOnMainThread()
        }

        // Opens the first order awaiting payment, or the given order when there is none.
        private fun sendOpenOrder(
            actor: ActorImpl,
            itemsForPayment: List<OrderForPaymentModel>,
            model: OrderCutModel?,
            state: State
        ): Effect.EventSend {
            // Example: two services awaiting payment give the first one's number and id, and none
            // gives the order's. The caller reaches here with an empty list only when model is
            // non-null, so model!! holds.
            actor.coordinatorRouter.sendEvent(
                Events.OpenOrder(
                    number = when (itemsForPayment.isNotEmpty()) {
                        true -> itemsForPayment.first().number
                        false -> model!!.number
                    },
                    orderId = when (itemsForPayment.isNotEmpty()) {
                        true -> itemsForPayment.first().id
                        false -> model!!.id
                    },
                    backgroundStyle = state.bgStyle
                )
            )
            return Effect.EventSend
        }
    }

    // Changes only the operation fields, data and prepaidServiceNumbers; every other effect
    // returns an equal copy.
    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            // Each operation follows one pattern: Processing sets PROGRESS, Processed resets to
            // Idle, and ProcessingError sets NETWORK_ERROR whatever the throwable was.
            return when (effect) {
                is Effect.CarLoading -> when (val carLoadingEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        carLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        carLoadingOp = DataProcessingOperation.Idle,
                        data = carLoadingEffect.payload
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        carLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.CarDeleting -> when (val deletingEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        carDeletingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        carDeletingOp = DataProcessingOperation.Idle
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        carDeletingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.PolicyDeleting -> when (val policyDeletingEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        policyDeletingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        policyDeletingOp = DataProcessingOperation.Idle
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        policyDeletingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.PolicyCancelling -> when (val policyCancellingEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        policyRequestCancelOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        policyRequestCancelOp = DataProcessingOperation.Idle
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        policyRequestCancelOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                // Prepaid numbers share the car loading operation
                is Effect.ServicePrepaidNumbersLoading -> when (val prepaidNumbersEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        carLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )

                    is DataProcessingEffect.Processed -> state.copy(
                        carLoadingOp = DataProcessingOperation.Idle,
                        prepaidServiceNumbers = prepaidNumbersEffect.payload
                    )

                    is DataProcessingEffect.ProcessingError -> state.copy(
                        carLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }

                is Effect.RevocableCompanySelected,
                is Effect.RecommendationSelected,
                is Effect.RecommendationSelectionCancelled,
                is Effect.RevocableCompanySelectionCancelled,
                is Effect.DeleteCarSelected,
                is Effect.DeleteCarCancelled,
                is Effect.EventSend,
                is Effect.EmptyPolicy -> state.copy()
            }
        }

    }

    // Returns at most one follow-up action for each effect that has passed the reducer.
    class PostProcessorImpl(
        private val context: Context,
        private val param: CarInfoView.Param
    ) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // A non-null result is run as the next action. Each selection becomes a CreateRequest
            // carrying only the chosen list, with the other list empty. Every PolicyDeleting stage
            // but progress reloads the car, errors included.
            return when (effect) {
                is Effect.RecommendationSelected -> Action.CreateRequest(
                    selectedRecommendations = effect.selectedRecommendations,
                    selectedRevocableCompanies = emptyList()
                )

                is Effect.RevocableCompanySelected -> Action.CreateRequest(
                    selectedRecommendations = emptyList(),
                    selectedRevocableCompanies = effect.selectedRevocableCompanies
                )

                is Effect.DeleteCarSelected -> Action.DeleteCar(
                    if (effect.reason == DeleteCarReason.CAR_SOLD) {
                        // A sold car sends the car_sell text as its reason; any other reason sends
                        // the user's comment.
                        context.getStrings()[ru.welratec.keyauto.common.R.string.car_sell]
                    } else effect.comment
                )

                is Effect.CarDeleting -> {
                    // Only success finishes the screen; a failed deletion keeps it open with
                    // carDeletingOp at NETWORK_ERROR.
                    if (effect.effect is DataProcessingEffect.Processed) {
                        Action.Finish(ReturnResult.Ok(param.requestCode, Unit))
                    } else null
                }

                is Effect.CarLoading -> {
                    // Prepaid service numbers are fetched only when the effect carries a car with a non-null
                    // ptoOrder. Their result writes to carLoadingOp, so the screen stays in progress
                    // until this second load ends.
                    if ((effect.effect as? DataProcessingEffect.Processed)?.payload?.ptoOrder != null) {
                        Action.LoadPrepaidServiceNumbers
                    } else {
                            null
                    }
                }

                is Effect.PolicyDeleting -> if (effect.effect !is DataProcessingEffect.Processing) Action.LoadCar else null

                is Effect.ServicePrepaidNumbersLoading,
                is Effect.RecommendationSelectionCancelled,
                is Effect.RevocableCompanySelectionCancelled,
                is Effect.DeleteCarCancelled,
                is Effect.EventSend,
                is Effect.PolicyCancelling,
                is Effect.EmptyPolicy -> null
            }
        }
    }

    // Publishes news only for car loading and car deleting errors and for EmptyPolicy. Errors of
    // policy deletion, policy cancellation and prepaid loading publish nothing.
    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.CarLoading -> {
                    // Stages other than ProcessingError give null here, so no news is published
                    // for them.
                    val effectError = (effect.effect as? DataProcessingEffect.ProcessingError)?.throwable
                    effectError?.let { BaseFeature.processError(context, it) }?.let(News::Base)
                }

                is Effect.CarDeleting -> {
                    val effectError = (effect.effect as? DataProcessingEffect.ProcessingError)?.throwable
                    effectError?.let { BaseFeature.processError(context, it) }?.let(News::Base)
                }

                is Effect.EmptyPolicy -> News.EmptyPolicy

                is Effect.ServicePrepaidNumbersLoading,
                is Effect.PolicyDeleting,
                is Effect.RecommendationSelected,
                is Effect.EventSend,
                is Effect.PolicyCancelling,
                is Effect.RecommendationSelectionCancelled,
                is Effect.RevocableCompanySelected,
                is Effect.RevocableCompanySelectionCancelled,
                is Effect.DeleteCarSelected,
                is Effect.DeleteCarCancelled-> null
            }
        }
    }

    // Each code is a distinct string prefixed with the class name. BootstrapperImpl listens for
    // five of them, while CAR_BUY_BACK_REQUEST_CODE and CHANGE_POLICIES_REQUEST_CODE are only sent
    // with events.
    companion object {
        const val RECOMMENDATION_SELECTION_REQUEST_CODE = "CarInfoFeature.RECOMMENDATION_SELECTION_REQUEST_CODE"
        const val REVOCABLE_COMPANY_SELECTION_REQUEST_CODE = "CarInfoFeature.REVOCABLE_COMPANY_SELECTION_REQUEST_CODE"
        const val CAR_BUY_BACK_REQUEST_CODE = "CarInfoFeature.CAR_BUY_BACK_REQUEST_CODE"
        const val DELETE_CAR_REQUEST_CODE = "CarInfoFeature.DELETE_CAR_REQUEST_CODE"
        const val CAR_POLICY_REQUEST_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_REQUEST_REQUEST_CODE"
        const val CAR_POLICY_ADD_REQUEST_CODE = "CarInfoFeature.CAR_POLICY_ADD_REQUEST_CODE"

        const val CHANGE_POLICIES_REQUEST_CODE = "CarInfoFeature.CHANGE_POLICIES_REQUEST_CODE"
    }
}
