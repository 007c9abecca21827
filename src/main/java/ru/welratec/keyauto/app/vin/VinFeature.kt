/*
 * Drives a VIN entry screen as an MVICore feature. Each wish is wrapped in Action.Execute and
 * handed to the actor, which emits state effects or sends coordinator events. The reducer folds
 * those effects into State, and the post-processor turns some of them into follow-up actions.
 * Typing or toggling the non-standard flag feeds back into ValidateVin, so isFormValid follows the
 * current input. Adding a car starts a server check, and its outcome decides whether the car-add
 * screen opens prefilled or empty, or whether the screen closes with the id of a car the server
 * added. State is kept through the optional TimeCapsule, and check failures surface as news.
 */
package ru.welratec.keyauto.app.vin

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.LengthValidator
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarInfoForAddModel
import ru.welratec.keyauto.domain.model.InfoForAddCarModel

/**
 * Builds the actor, reducer, post-processor and news publisher from the injected dependencies.
 * param supplies the request code that every car-add event and the final result carry.
 */
class VinFeature(
        timeCapsule: TimeCapsule<Parcelable>?,
        coordinatorRouter: CoordinatorRouter,
        context: Context,
        carRepository: CarRepository,
        param: VinView.Param,
        analyticsManager: AnalyticsManager
) : BaseFeature<VinFeature.Wish, VinFeature.Action, VinFeature.Effect, VinFeature.State, VinFeature.News>(
        initialState = timeCapsule?.get<State>(VinFeature::class.java) ?: State(),
        wishToAction = { Action.Execute(it) },
        actor = ActorImpl(context, coordinatorRouter, carRepository, param, analyticsManager),
        reducer = ReducerImpl(),
        postProcessor = PostProcessorImpl(param),
        newsPublisher = NewsPublisherImpl(context)
) {

    // Registers a provider of the live state so the time capsule can save it. The initial state
    // reads back what was saved under the same class key, or falls back to an empty State when
    // there is no capsule or nothing was saved.
    init {
        timeCapsule?.register(VinFeature::class.java) { state }
    }


    // Wish

    sealed class Wish {
        /**
         * Closes the screen without a result.
         */
        object Finish : Wish()
        /**
         * Carries the whole field text on every edit; the actor drops text equal to the stored
         * VIN.
         */
        data class ChangeVin(val text: String) : Wish()
        /**
         * Starts the server check of the current VIN; the actor ignores it while the form is
         * invalid or a check is running.
         */
        object AddCar : Wish()
        object OpenRegNumber : Wish()
        /**
         * Switches between the strict 17-symbol rule and a plain not-empty check.
         */
        data class ToggleNonStandardVin(val isNonStandardVin: Boolean) : Wish()
    }

    // Effect

    sealed class Effect {
        /**
         * After the reducer stores the text, the post-processor answers with ValidateVin.
         */
        data class VinChanged(val text: String) : Effect()
        data class NonStandardVinChanged(val isNonStandardVin: Boolean) : Effect()
        /**
         * Result of ValidateVin, and the only effect that changes isFormValid.
         */
        data class FormValidated(val isValid: Boolean) : Effect()
        /**
         * Gives the actor's stream a value after a coordinator event is sent; the reducer leaves
         * state unchanged.
         */
        object EventSend : Effect()
        /**
         * Wraps progress, success or failure of the check started by AddCar.
         */
        data class CarChecking(val effect: DataProcessingEffect<InfoForAddCarModel>) : Effect()
        /**
         * Holds the id found for a server-added car, or 0 when nothing matched.
         */
        data class AddedCarFound(val carId: Long) : Effect()
    }

    // State

    @Parcelize
    data class State(
            val isFormValid: Boolean = false,
            val vin: String = "",
            val vinError: String? = null,
            val isNonStandardVin: Boolean = false,

            val carCheckingOp: DataProcessingOperation = DataProcessingOperation.Idle,
            val carAddingOp: DataProcessingOperation = DataProcessingOperation.Idle,
            val profileLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
            val isProfileFilled: Boolean? = null

    ) : Parcelable


    // Action

    sealed class Action {
        /**
         * The only action built from wishes; all other actions come from the post-processor.
         */
        data class Execute(val wish: Wish) : Action()

        object ValidateVin : Action()
        /**
         * A null model opens the car-add screen with no prefill and sends no lookup analytics
         * event.
         */
        data class OpenCarAdd(val carInfoForAddModel: CarInfoForAddModel? = null) : Action()
        /**
         * The actor takes the VIN from this action but reads the non-standard flag from the
         * current state.
         */
        data class OpenEmptyCarAdd(val vin: String, val isNonStandardVin: Boolean) : Action()
        /**
         * Ends the flow; the result is passed unchanged to the coordinator.
         */
        data class FinishWithResult(val result: ReturnResult<Long>) : Action()
        /**
         * The answer for a car the server added itself carries no id, so the car is looked up by
         * its VIN among the user's cars.
         */
        data class FindAddedCar(val vin: String) : Action()
    }

    // Actor

    class ActorImpl(
            context: Context,
            private val coordinatorRouter: CoordinatorRouter,
            private val carRepository: CarRepository,
            private val param: VinView.Param,
            private val analyticsManager: AnalyticsManager
    ) : Function2<State, Action, Observable<out Effect>> {

        /**
         * Used in both validation modes, so an empty VIN never passes.
         */
        private val notEmptyValidator = NotEmptyValidator(
                errorMsg = context.getStrings()[R.string.required_field]
        )
        /**
         * Minimum and maximum are both 17, so only exactly 17 symbols pass; a 16-symbol VIN fails.
         * It shares the required-field message with the not-empty check.
         */
        private val vinValidator = LengthValidator(
                minSymbols = 17,
                maxSymbols = 17,
                errorMsg = context.getStrings()[R.string.required_field]
        )


        /**
         * Maps each action to a stream of effects. Coordinator events are sent inside
         * fromCallable, so they happen on subscription rather than when the stream is built.
         */
        override operator fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (action.wish) {
                    is Wish.OpenRegNumber -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenRegNumber)
                        Effect.EventSend
                    }.observeOnMainThread()
                    is Wish.Finish -> Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }
                    is Wish.ChangeVin -> {
                        // Skipping equal text avoids a needless VinChanged and the ValidateVin it
                        // would trigger.
                        if (action.wish.text == state.vin) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.VinChanged(action.wish.text))
                                    .observeOnMainThread()
                        }
                    }
                    is Wish.ToggleNonStandardVin -> {
                        // An unchanged flag emits nothing, so validation is not rerun.
                        if (state.isNonStandardVin == action.wish.isNonStandardVin) {
                            Observable.empty()
                        } else {
                            Observable.just(Effect.NonStandardVinChanged(action.wish.isNonStandardVin))
                                    .observeOnMainThread()
                        }
                    }
                    is Wish.AddCar -> {
                        // Blocks repeated taps while either operation is in progress, and blocks a
                        // form that failed validation. The reducer records the check's progress in
                        // carAddingOp.
                        if (state.carCheckingOp.inProgress || !state.isFormValid || state.carAddingOp.inProgress) {
                            Observable.empty()
                        } else {
                            // The analytics event fires only when a check actually starts.
                            analyticsManager.trackStartAddCarVinEvent()
                            // startWith emits Processing first, so the reducer marks the operation
                            // in progress before the server answers. mapResult turns both success
                            // and failure into CarChecking effects.
                            carRepository
                                    .getCarInfoForAdd(null, state.vin)
                                    .mapResult(
                                            onSuccess = { checkedCar ->
                                                Effect.CarChecking(DataProcessingEffect.Processed(checkedCar))
                                            },
                                            onError = { error ->
                                                Effect.CarChecking(DataProcessingEffect.ProcessingError(error))
                                            }
                                    )
                                    .startWith(Effect.CarChecking(DataProcessingEffect.Processing()))
                                    .observeOnMainThread()
                        }
                    }
                }
                is Action.OpenCarAdd -> Observable.fromCallable {
                    // A true flag sends the Autoteka lookup event and a false one sends the KA
                    // event. A null flag or null model sends neither.
                    if (action.carInfoForAddModel?.usedAutoteka == true) {
                        analyticsManager.trackFindCarVinAutotecaEvent()
                    } else if (action.carInfoForAddModel?.usedAutoteka == false) {
                        analyticsManager.trackFindCarVinKAEvent()
                    }
                    // The non-standard flag comes from the current state, so the car-add screen
                    // receives the same validation mode the user chose here.
                    coordinatorRouter.sendEvent(
                            Events.OpenCarAdd(
                                    requestCode = param.requestCode,
                                    carInfoForAddModel = action.carInfoForAddModel,
                                    isNonStandardVin = state.isNonStandardVin
                            )
                    )
                    Effect.EventSend
                }.observeOnMainThread()
                is Action.OpenEmptyCarAdd -> Observable.fromCallable {
                    // Reached when the server reports CarNotFound for the typed VIN.
                    analyticsManager.trackCarNotFoundEvent()
                    coordinatorRouter.sendEvent(
                            Events.OpenEmptyCarAdd(
                                    requestCode = param.requestCode,
                                    vin = action.vin,
                                    isNonStandardVin = state.isNonStandardVin
                            )
                    )
                    Effect.EventSend
                }.observeOnMainThread()
                is Action.FindAddedCar -> carRepository.getCars()
                        .mapResult(
                                onSuccess = { cars ->
                                    // 0 when the car is not listed, as when the request fails.
                                    Effect.AddedCarFound(cars.firstOrNull { it.vin.equals(action.vin, ignoreCase = true) }?.id ?: 0L)
                                },
                                onError = { Effect.AddedCarFound(0L) }
                        )
                        .observeOnMainThread()
                is Action.FinishWithResult -> Observable.fromCallable {
                    // The coordinator receives the result built by the post-processor from
                    // AddedCarFound.
                    coordinatorRouter.sendEvent(Events.FinishWithResult(action.result))
                    Effect.EventSend
                }.observeOnMainThread()
                is Action.ValidateVin -> {
                    // A non-standard VIN only has to be non-empty, while a standard one must also
                    // have exactly 17 symbols. For example, "ABC" passes with the flag on and
                    // fails with it off.
                    val result = if (state.isNonStandardVin) {
                        Utils.validateField(
                                state.vin,
                                false,
                                notEmptyValidator
                        )
                    } else {
                        Utils.validateField(
                                state.vin,
                                false,
                                notEmptyValidator,
                                vinValidator
                        )
                    }
                    // Only pass or fail is kept; the validator's error text is not written to
                    // state.
                    Observable.just(Effect.FormValidated(result.isOk()))
                            .observeOnMainThread()
                }
            }
        }
    }

    // Reducer

    class ReducerImpl : Function2<State, Effect, State> {
        /**
         * Pure state transition with no side effects. The post-processor and news publisher see
         * the state this returns.
         */
        override operator fun invoke(state: State, effect: Effect): State {
            // EventSend and AddedCarFound return an equal copy because they matter only to the
            // post-processor, not to state.
            return when (effect) {
                is Effect.VinChanged -> state.copy(
                        vin = effect.text
                )
                is Effect.FormValidated -> state.copy(
                        isFormValid = effect.isValid
                )
                is Effect.NonStandardVinChanged -> state.copy(
                        isNonStandardVin = effect.isNonStandardVin
                )
                is Effect.CarChecking -> when (effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                            carAddingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )
                    is DataProcessingEffect.Processed -> {
                        // Success returns the operation to Idle; the post-processor picks the next
                        // screen from the same effect.
                        state.copy(
                                carAddingOp = DataProcessingOperation.Idle
                        )
                    }
                    is DataProcessingEffect.ProcessingError -> {
                        // Failure leaves the operation marked NETWORK_ERROR, while the error
                        // message itself goes out through the news publisher.
                        state.copy(
                                carAddingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                        )
                    }
                }
                is Effect.EventSend -> state.copy()
                is Effect.AddedCarFound -> state.copy()
            }
        }
    }

    // PostProcessor

    class PostProcessorImpl(
            private val param: VinView.Param
    ) : Function3<Action, Effect, State, Action?> {
        /**
         * Runs after reduction, so the state already includes the effect. For example,
         * VinChanged("X") stores X first, and the ValidateVin that follows then checks X.
         */
        override operator fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Processing and ProcessingError produce no follow-up action. AddedCarFound always
            // finishes with an Ok result, even when the id is 0.
            return when (effect) {
                is Effect.CarChecking -> when (val processing = effect.effect) {
                    is DataProcessingEffect.Processed -> {
                        val carInfo = processing.payload
                        // CarFound opens a prefilled car-add screen. CarAdded looks up the id by
                        // VIN, using the server's VIN or else the typed one. CarNotFound opens an
                        // empty car-add screen with the typed VIN.
                        when (carInfo) {
                            is InfoForAddCarModel.CarFound -> Action.OpenCarAdd(carInfo.car)
                            is InfoForAddCarModel.CarAdded -> Action.FindAddedCar(carInfo.car.vin ?: state.vin)
                            is InfoForAddCarModel.CarNotFound -> Action.OpenEmptyCarAdd(state.vin, state.isNonStandardVin)
                        }
                    }
                    else -> null
                }
                is Effect.AddedCarFound -> Action.FinishWithResult(ReturnResult.Ok(param.requestCode, effect.carId))
                is Effect.VinChanged -> Action.ValidateVin
                is Effect.NonStandardVinChanged -> Action.ValidateVin
                else -> null
            }
        }
    }

    // NewsPublisher

    class NewsPublisherImpl(
            val context: Context
    ) : Function3<Action, Effect, State, News?> {

        /**
         * Only a failed check produces news. processError converts the throwable, and when it
         * returns null nothing is published.
         */
        override operator fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.CarChecking -> when (val processing = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> {
                        processError(
                                context = context,
                                error = processing.throwable
                        )?.let {
                            News.Base(
                                    news = it
                            )
                        }
                    }
                    else -> null
                }
                else -> null
            }
        }
    }

    // News

    sealed class News {
        /**
         * Wraps the shared news type that processError produces.
         */
        data class Base(val news: BaseNews) : News()
    }

    // Events

    sealed class Events : CoordinatorEvent() {
        /**
         * Opens the car-add screen with the server's data; requestCode ties the eventual result
         * back to the caller.
         */
        data class OpenCarAdd(
                val requestCode: String,
                val carInfoForAddModel: CarInfoForAddModel?,
                val isNonStandardVin: Boolean
        ) : Events()

        /**
         * Opens the car-add screen with only the typed VIN, after the server found no car.
         */
        data class OpenEmptyCarAdd(
                val requestCode: String,
                val vin: String,
                val isNonStandardVin: Boolean
        ) : Events()

        /**
         * Closes the screen and hands the result back, unlike Finish, which carries none.
         */
        data class FinishWithResult(val result: ReturnResult<Long>) : Events()
        /**
         * Sent for the OpenRegNumber wish to switch to entry by registration number.
         */
        object OpenRegNumber : Events()
        object Finish : Events()
    }
}
