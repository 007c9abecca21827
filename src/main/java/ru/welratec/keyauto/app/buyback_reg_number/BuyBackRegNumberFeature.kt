/*
 * Drives a screen where the user types a car registration number and continues to a buy-back form.
 * Wishes become actions, ActorImpl turns actions into effects, ReducerImpl folds effects into
 * State, and PostProcessorImpl chains follow-up actions from those effects. An edited number flows
 * RegNumberChanged → ValidateRegNumber → FormValidated. A next click calls the evaluation use case
 * and emits RequestCreating as Processing, then Processed or ProcessingError. Processed leads to
 * RequestCreated, which sends an OpenBuyBackForm event through the router, while errors become
 * News through NewsPublisherImpl.
 */
package ru.welratec.keyauto.app.buyback_reg_number

import android.content.Context
import android.os.Parcelable

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.common.R.string as Strings
import ru.welratec.keyauto.common.util.CarNumberValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.BuyBackFormModel
import ru.welratec.keyauto.domain.usecases.GetEvaluationCarInfoWithProfileUseCase

/**
 * The wish mapper turns Wish.Finish straight into Action.Finish and wraps every other wish in
 * Action.Execute, so the actor sees NextClick and ChangeRegNumber only inside Execute.
 */
class BuyBackRegNumberFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    getEvaluationCarInfoWithProfile: GetEvaluationCarInfoWithProfileUseCase
) : BaseFeature<BuyBackRegNumberFeature.Wish, BuyBackRegNumberFeature.Action,
        BuyBackRegNumberFeature.Effect, BuyBackRegNumberFeature.State,
        BuyBackRegNumberFeature.News>
    (
    State(),
    BootstrapperImpl(),
    { wish ->
        when (wish) {
            is Wish.Finish -> Action.Finish
            else -> Action.Execute(wish)
        }
    },
    ActorImpl(context, coordinatorRouter, getEvaluationCarInfoWithProfile),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    sealed class Wish {
        data class ChangeRegNumber(val regNumber: String) : Wish()
        data object NextClick : Wish()
        data object Finish : Wish()
    }

    // Execute and Finish come from the wish mapper, while RequestCreated and ValidateRegNumber are
    // produced by PostProcessorImpl after the matching effects.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object Finish : Action()
        data class RequestCreated(val buyBackFormModel: BuyBackFormModel) : Action()
        data class OpenBuyBackForm(val buyBackFormModel: BuyBackFormModel, val regNumber: String) : Action()
        data object ValidateRegNumber : Action()
    }

    sealed class Effect {
        data class RegNumberChanged(val regNumber: String) : Effect()
        data class FormValidated(val isRegNumberValid: Boolean) : Effect()

        /**
         * Wraps each stage of the lookup started by NextClick: Processing first, then either
         * Processed with the form model or ProcessingError with the throwable.
         */
        data class RequestCreating(val effect: DataProcessingEffect<BuyBackFormModel>) : Effect()

        /**
         * Signals that a router event was sent; the reducer leaves State unchanged for it.
         */
        data object EventSend : Effect()
    }

    sealed class News {
        class Base(val news: BaseFeature.BaseNews) : News()
    }

    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
        data class OpenBuyBackForm(val buyBackFormModel: BuyBackFormModel, val regNumber: String?) : Events()
    }

    // Defaults give an empty, not-yet-valid number and an Idle request, so NextClick does nothing
    // until validation succeeds.
    @Parcelize
    data class State(
        val isRegNumberValid: Boolean = false,
        val regNumber: String = "",

        val requestCreationOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable

    // Emits no actions, so the feature stays idle until the first wish arrives.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable.empty()
        }
    }

    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val getEvaluationCarInfoWithProfile: GetEvaluationCarInfoWithProfileUseCase
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Built with the localized invalid-number message; only the isOk() result of validate is
         * used below.
         */
        private val carNumberValidator: CarNumberValidator = CarNumberValidator(
            context.getStrings().get(Strings.invalid_car_number)
        )
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ChangeRegNumber -> {
                            // Drops text that equals the stored number, so an unchanged value
                            // triggers neither RegNumberChanged nor the revalidation chained after
                            // it.
                            if (wish.regNumber == state.regNumber)
                                Observable.empty()
                            else
                                Observable.just(Effect.RegNumberChanged(wish.regNumber))
                                    .observeOnMainThread()
                        }
                        is Wish.Finish -> Observable.empty()
                        is Wish.NextClick -> {
                            interruptLoadDataSignal.onNext(Unit)

                            // Ignores the click while a lookup is running or the number failed
                            // validation, so repeated taps cannot start a second request.
                            if (state.requestCreationOp.inProgress || !state.isRegNumberValid) {
                                Observable.empty()
                            } else {
                                // The first argument is null and the second is the current number.
                                // startWith puts Processing ahead of the result, so the reducer
                                // shows PROGRESS before the network answers.
                                getEvaluationCarInfoWithProfile(null, state.regNumber)
                                    .mapResult<BuyBackFormModel, Effect>(
                                        onSuccess = { Effect.RequestCreating(DataProcessingEffect.Processed(it)) },
                                        onError = { Effect.RequestCreating(DataProcessingEffect.ProcessingError(it)) }
                                    )
                                    .startWith(Effect.RequestCreating(DataProcessingEffect.Processing()))
                                    .observeOnMainThread()
                            }
                        }
                    }
                }
                is Action.Finish -> {
                    // fromCallable defers sendEvent until subscription and then emits EventSend as
                    // the single item.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.Finish)
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.RequestCreated -> {
                    Observable.fromCallable {
                        // The number is read from the State current when RequestCreated is
                        // handled. If the user edited the field during the lookup, that is the
                        // edited value rather than the one sent to the use case.
                        coordinatorRouter.sendEvent(Events.OpenBuyBackForm(
                            action.buyBackFormModel,
                            state.regNumber
                        ))
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.OpenBuyBackForm -> {
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(Events.OpenBuyBackForm(
                            action.buyBackFormModel,
                            action.regNumber
                        ))
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.ValidateRegNumber -> {
                    // Runs on the subscribing thread without observeOnMainThread and reads the
                    // regNumber that the reducer just stored for RegNumberChanged.
                    Observable.fromCallable {
                        Effect.FormValidated(carNumberValidator.validate(state.regNumber).isOk())
                    }
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // FormValidated overwrites the validity flag, and effects not matched below, such as
            // EventSend, return the state unchanged.
            return when (effect) {
                is Effect.RegNumberChanged -> state.copy(regNumber = effect.regNumber)
                is Effect.FormValidated -> state.copy(isRegNumberValid = effect.isRegNumberValid)

                is Effect.RequestCreating -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // Success resets the operation to Idle; navigation is triggered
                            // separately by PostProcessorImpl through RequestCreated.
                            state.copy(requestCreationOp = DataProcessingOperation.Idle)
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // A failure leaves the operation in NETWORK_ERROR until the next
                            // Processing effect replaces it.
                            state.copy(
                                requestCreationOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }

                else -> state
            }
        }
    }

    // Chains a follow-up action from an effect: each number change triggers validation, and a
    // successful lookup triggers RequestCreated with its payload. Every other effect yields null,
    // meaning no follow-up.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                is Effect.RegNumberChanged -> Action.ValidateRegNumber // validate the changed regNumber
                is Effect.RequestCreating -> {
                    when (val processingEffect = effect.effect) {
                        is DataProcessingEffect.Processed -> {
                            Action.RequestCreated(processingEffect.payload)
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }

    // Publishes news only for a failed lookup, converting the throwable through
    // BaseFeature.processError with the feature's context.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.RequestCreating -> {
                    when (val processingEffect = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            val news = BaseFeature.processError(
                                context = context,
                                error = processingEffect.throwable
                            )
                            // processError can return null, in which case no news is emitted for
                            // that error.
                            if (news != null) News.Base(news) else null
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
