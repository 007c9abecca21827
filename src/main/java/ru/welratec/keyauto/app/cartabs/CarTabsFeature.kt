/*
 * Drives a car details screen as a state machine. Wishes from the view are wrapped in
 * Action.Execute, the actor turns actions into streams of effects, and the reducer folds those
 * effects into State. For each effect, the post processor may derive a follow-up action and the
 * news publisher may derive error news. On start the car named by param.type is loaded, and the
 * result of the delete-reason selection is listened for under a fixed request code. Deleting runs
 * as a chain: a coordinator event opens the selection, its result becomes DeleteCarSelected, the
 * post processor turns that into Action.DeleteCar, and a successful delete becomes Action.Finish,
 * which returns Ok to the caller under param.requestCode.
 */
package ru.welratec.keyauto.app.cartabs

import android.content.Context
import io.reactivex.Observable
import ru.welratec.keyauto.app.deletecar.DeleteCarResult
import ru.welratec.keyauto.common.R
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
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.CarVariantModel
import ru.welratec.keyauto.domain.model.DeleteCarReason

/**
 * Wires the five stages together. The same param reaches the actor, which uses it to pick the car
 * to load or delete, and the post processor, which uses it for the request code of the finishing
 * result. Context is used only for strings and error news.
 */
class CarTabsFeature(
    context: Context,
    coordinatorRouter: CoordinatorRouter,
    resultManager: MainResultManager,
    param: CarTabsView.Param,
    carRepository: CarRepository,
    orderRepository: OrderRepository,
) : BaseFeature<CarTabsFeature.Wish, CarTabsFeature.Action, CarTabsFeature.Effect, CarTabsFeature.State, CarTabsFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(resultManager = resultManager),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter,
        carRepository = carRepository,
        orderRepository = orderRepository,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(
        context = context,
        param = param
    ),
    newsPublisher = NewsPublisherImpl(context = context)
) {

    // data stays null until the first successful load and is not cleared by later errors. The two
    // operation fields are what the actor checks before it starts a load or a delete.
    data class State(
        val data: CarVariantModel? = null,
        val carLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val carDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle
    )

    // Only two user intents exist, and both reach the actor unchanged inside Action.Execute
    // through wishToAction.
    sealed class Wish {
        object DeleteCar : Wish()

        object Cancel : Wish()
    }

    // In this class LoadCar comes only from the bootstrapper, DeleteCar and Finish only from the
    // post processor, and ProcessCarDeleteSelectionResult from the result subscription. The view
    // therefore reaches the actor only through Execute.
    sealed class Action {
        object LoadCar : Action()
        /**
         * reason is the text sent to the repository: either the localized sold string or the
         * user's comment.
         */
        data class DeleteCar(val reason: String) : Action()
        data class Execute(val wish: Wish) : Action()
        data class ProcessCarDeleteSelectionResult(val result: ReturnResult<DeleteCarResult>) :
            Action()

        data class Finish(val result: ReturnResult<Unit>) : Action()
    }

    // CarLoading and CarDeleting carry a Processing, Processed or ProcessingError step. The other
    // three effects change no state and exist for the post processor or to acknowledge a sent
    // coordinator event.
    sealed class Effect {

        data class CarLoading(val effect: DataProcessingEffect<CarVariantModel>) : Effect()

        data class CarDeleting(val effect: DataProcessingEffect<Unit>) : Effect()

        data class DeleteCarSelected(val reason: DeleteCarReason, val comment: String) : Effect()

        object DeleteCarCancelled : Effect()

        /**
         * Emitted after a coordinator event has been sent inside fromCallable. The reducer, the
         * post processor and the news publisher all leave it without effect.
         */
        object EventSend : Effect()
    }

    // Only error news is published, wrapping what BaseFeature.processError returns.
    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Starts two sources together: a single LoadCar that triggers the initial fetch, and the
    // delete-selection result stream filtered by DELETE_CAR_REQUEST_CODE.
    internal class BootstrapperImpl(private val resultManager: MainResultManager) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {

            val observables = listOf(
                Observable.just(Action.LoadCar as Action),
                resultManager.deleteCarSelection
                    .resultObservable(requestCode = DELETE_CAR_REQUEST_CODE)
                    .map { Action.ProcessCarDeleteSelectionResult(result = it) }
            )

            // Merged actions are delivered on the main thread, so the actor receives them there.
            return Observable.merge(observables).observeOnMainThread()
        }
    }

    internal class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val carRepository: CarRepository,
        private val orderRepository: OrderRepository,
        private val param: CarTabsView.Param
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.DeleteCar -> {
                            // A delete request is dropped while a load or another delete is in
                            // progress. The empty stream means no effect reaches the reducer.
                            if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress) {
                                Observable.empty<Effect>().observeOnMainThread()
                            } else {
                                // fromCallable defers sending the event until subscription, and
                                // the returned EventSend acknowledges that it was sent.
                                Observable.fromCallable {
                                    // This request code must match the one the bootstrapper
                                    // listens on. Otherwise the selection result never comes back
                                    // to this feature.
                                    coordinatorRouter.sendEvent(
                                        CarTabsFeature.Events.DeleteCar(
                                            requestCode = DELETE_CAR_REQUEST_CODE
                                        )
                                    )
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                        }
                        Wish.Cancel -> {
                            // Cancelling closes the screen with Cancelled under the caller's
                            // request code, without checking running operations.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    CarTabsFeature.Events.FinishWithResult(
                                        result = ReturnResult.Cancelled(requestCode = param.requestCode)
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }
                is Action.Finish -> {
                    // Reached after a successful delete through the post processor. It forwards
                    // the Ok result to the coordinator.
                    Observable.fromCallable {
                        coordinatorRouter.sendEvent(
                            Events.FinishWithResult(
                                result = action.result
                            )
                        )
                        Effect.EventSend
                    }.observeOnMainThread()
                }
                is Action.DeleteCar -> {
                    // Same guard as for the wish, so a delete cannot overlap a load or a running
                    // delete.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {

                        // Only Service cars are deleted through the repository. Booking and
                        // Evaluating yield an empty stream, so neither a CarDeleting effect nor a
                        // Finish follows for them.
                        val source = when (val type = param.type) {
                            is CarTypeInfo.Booking -> {
                                Observable.empty<Effect>()
                            }
                            is CarTypeInfo.Evaluating -> {
                                Observable.empty<Effect>()
                            }
                            is CarTypeInfo.Service -> {
                                // mapResult splits the repository result into a success effect and
                                // an error effect. startWith emits Processing first, so the
                                // reducer marks the delete as running before the request
                                // completes.
                                carRepository.deleteCar(
                                    carId = type.carId,
                                    reason = action.reason
                                ).mapResult(
                                    {
                                        Effect.CarDeleting(DataProcessingEffect.Processed(Unit)) as Effect
                                    },
                                    { error ->
                                        Effect.CarDeleting(DataProcessingEffect.ProcessingError(error)) as Effect
                                    }
                                ).startWith(Effect.CarDeleting(DataProcessingEffect.Processing()))
                            }
                        }

                        source.observeOnMainThread()
                    }
                }
                is Action.ProcessCarDeleteSelectionResult -> {
                    Observable.fromCallable {
                        // Ok carries the chosen reason and the free-text comment. Cancelled
                        // becomes an effect that leaves the state unchanged.
                        when (val result = action.result) {
                            is ReturnResult.Ok -> {
                                Effect.DeleteCarSelected(result.res.reason, result.res.comment)
                            }
                            is ReturnResult.Cancelled -> Effect.DeleteCarCancelled
                        }
                    }.observeOnMainThread()
                }
                Action.LoadCar -> {
                    // The initial LoadCar is dropped if an operation is already marked in
                    // progress.
                    if (state.carLoadingOp.inProgress || state.carDeletingOp.inProgress) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        // Each branch emits Processing first and then maps the repository result
                        // to Processed or ProcessingError.
                        val source = when (val type = param.type) {
                            is CarTypeInfo.Booking -> {
                                // Booking passes the order id as the carId argument and wraps the
                                // result as CarVariantModel.Booking.
                                orderRepository.getBookingCar(
                                    carId = type.orderId
                                )
                                    .mapResult(
                                        { bookingCar ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.Processed(
                                                    CarVariantModel.Booking(bookingCarModel = bookingCar)
                                                )
                                            ) as Effect
                                        },
                                        { error ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.ProcessingError(
                                                    throwable = error
                                                )
                                            ) as Effect
                                        }
                                    )
                                    .startWith(Effect.CarLoading(effect = DataProcessingEffect.Processing()))
                            }
                            is CarTypeInfo.Evaluating -> {
                                // Evaluating loads through the same getCar call as Service and
                                // also produces CarVariantModel.Service.
                                carRepository.getCar(
                                    carId = type.carId
                                )
                                    .mapResult(
                                        { car ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.Processed(
                                                    CarVariantModel.Service(carModel = car)
                                                )
                                            ) as Effect
                                        },
                                        { error ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.ProcessingError(
                                                    throwable = error
                                                )
                                            ) as Effect
                                        }
                                    )
                                    .startWith(Effect.CarLoading(effect = DataProcessingEffect.Processing()))
                            }
                            is CarTypeInfo.Service -> {
                                carRepository.getCar(
                                    carId = type.carId
                                )
                                    .mapResult(
                                        { car ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.Processed(
                                                    CarVariantModel.Service(carModel = car)
                                                )
                                            ) as Effect
                                        },
                                        { error ->
                                            Effect.CarLoading(
                                                effect = DataProcessingEffect.ProcessingError(
                                                    throwable = error
                                                )
                                            ) as Effect
                                        }
                                    )
                                    .startWith(Effect.CarLoading(effect = DataProcessingEffect.Processing()))
                            }
                        }
                        // Effects are observed on the main thread before they reach the reducer.
                        source.observeOnMainThread()
                    }
                }
            }
        }
    }

    internal class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.CarLoading -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            // Processing marks the load as PROGRESS. This field is what the
                            // actor's inProgress guards read.
                            state.copy(
                                carLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // Success clears the operation and stores the loaded model, replacing
                            // any earlier one.
                            state.copy(
                                carLoadingOp = DataProcessingOperation.Idle,
                                data = effect.effect.payload
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // Every load error, whatever its cause, is recorded as NETWORK_ERROR,
                            // and previously loaded data is kept.
                            state.copy(
                                carLoadingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                ),
                            )
                        }
                    }
                }
                is Effect.CarDeleting -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(
                                carDeletingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.PROGRESS
                                )
                            )
                        }
                        is DataProcessingEffect.Processed -> {
                            // A successful delete only resets the operation. Closing the screen is
                            // left to the post processor.
                            state.copy(
                                carDeletingOp = DataProcessingOperation.Idle
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            state.copy(
                                carDeletingOp = DataProcessingOperation.ProcessingData(
                                    OperationState.NETWORK_ERROR
                                ),
                            )
                        }
                    }
                }
                Effect.DeleteCarCancelled,
                is Effect.DeleteCarSelected,
                Effect.EventSend -> {
                    // copy() with no arguments returns an equal state, so these effects leave
                    // State unchanged.
                    state.copy()
                }
            }
        }
    }

    internal class PostProcessorImpl(
        private val context: Context,
        private val param: CarTabsView.Param
    ) : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when (effect) {
                // A sold car is reported with the localized "car sold" text instead of the user comment
                is Effect.DeleteCarSelected -> Action.DeleteCar(
                    reason = if (effect.reason == DeleteCarReason.CAR_SOLD) {
                        // For example, DeleteCarSelected(CAR_SOLD, "x") yields DeleteCar with the
                        // localized string, and "x" is dropped. The actor then deletes the car,
                        // and its Processed effect comes back here as Finish(Ok(param.requestCode,
                        // Unit)).
                        context.getStrings()[R.string.car_sell]
                    } else {
                        effect.comment
                    }
                )
                is Effect.CarDeleting -> {
                    // Only a finished delete closes the screen. Processing and errors leave it
                    // open, and errors surface through news instead.
                    if (effect.effect is DataProcessingEffect.Processed) {
                        Action.Finish(
                            result = ReturnResult.Ok(
                                requestCode = param.requestCode, res = Unit
                            )
                        )
                    } else {
                        null
                    }
                }
                is Effect.CarLoading,
                Effect.DeleteCarCancelled,
                Effect.EventSend -> null
            }
        }
    }

    internal class NewsPublisherImpl(val context: Context) :
        (Action, Effect, State) -> News? {
        /**
         * Only ProcessingError steps of loading or deleting can produce news. processError may
         * return null, and in that case nothing is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.DeleteCarSelected,
                Effect.EventSend, Effect.DeleteCarCancelled -> null
                is Effect.CarDeleting -> {
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(
                            context = context,
                            error = effect.effect.throwable
                        )?.let { News.Base(news = it) }
                        is DataProcessingEffect.Processed,
                        is DataProcessingEffect.Processing -> null
                    }
                }
                is Effect.CarLoading -> {
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError -> BaseFeature.processError(
                            context = context,
                            error = effect.effect.throwable
                        )?.let { News.Base(news = it) }
                        is DataProcessingEffect.Processed,
                        is DataProcessingEffect.Processing -> null
                    }
                }
            }
        }
    }

    // Coordinator events sent by the actor. DeleteCar asks for the reason selection under a
    // request code, and FinishWithResult closes the screen with the given result.
    sealed class Events : CoordinatorEvent() {

        data class DeleteCar(val requestCode: String) : Events()

        data class FinishWithResult(val result: ReturnResult<Unit>) : Events()
    }

    companion object {
        /**
         * Shared by the outgoing DeleteCar event and the bootstrapper's result subscription.
         * param.requestCode, by contrast, identifies the result this screen returns to its caller.
         */
        const val DELETE_CAR_REQUEST_CODE = "CarTabsFeature.DELETE_CAR_REQUEST_CODE"
    }
}
