/*
 * An MVICore feature behind the car characteristics screen: it loads the catalog car for the id in
 * param and turns the Call and Book wishes into coordinator navigation events. At start the
 * bootstrapper emits LoadBonusesInfo. The actor fetches the car and emits Processing, then
 * Processed or ProcessingError. The reducer stores the loaded model and the operation state, and
 * the news publisher turns load errors into base news. State is restored from the time capsule
 * when it has one and is registered back for saving.
 */
package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.data.repositories.CatalogRepository
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * Each wish reaches the actor wrapped as Action.Execute, so the actor sees the original wish
 * inside it. The initial state is the saved State when the time capsule holds one, otherwise a
 * default with no info and an idle operation.
 */
class CatalogCarCharacteristicsFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    catalogRepository: CatalogRepository,
    param: CatalogCarCharacteristicsView.Param
) : BaseFeature<CatalogCarCharacteristicsFeature.Wish, CatalogCarCharacteristicsFeature.Action, CatalogCarCharacteristicsFeature.Effect, CatalogCarCharacteristicsFeature.State, CatalogCarCharacteristicsFeature.News>(
    initialState = timeCapsule?.get(CatalogCarCharacteristicsFeature::class.java) ?: State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        catalogRepository = catalogRepository,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    init {
        // Saving reads the current state through this lambda, which matches the get used for
        // initialState above.
        timeCapsule?.register(CatalogCarCharacteristicsFeature::class.java) { state }
    }

    sealed class Wish {
        object Call : Wish()
        object Book : Wish()
    }

    sealed class Action {
        object LoadBonusesInfo : Action()
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class BonusesInfoLoading(val effect: DataProcessingEffect<CatalogCarModel>) : Effect()

        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // These events go to the coordinator: Call carries the phone number to dial, and
    // OpenPrepayment carries the car id.
    sealed class Events : CoordinatorEvent() {
        data class Call(val phone: String) : Events()
        data class OpenPrepayment(val carId: Long) : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // Only this one startup action exists, so the merge emits LoadBonusesInfo once per
            // bootstrap.
            val observables = listOf(
                Observable.just(Action.LoadBonusesInfo)
            )
            return Observable
                .merge<Action>(observables)
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val param: CatalogCarCharacteristicsView.Param
    ) : (State, Action) -> Observable<out Effect> {

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            val observable = when (action) {
                is Action.Execute -> when (action.wish) {
                    is Wish.Call -> Observable
                        .fromCallable {
                            // Falls back to the common contact number when the dealership has none
                            val phone = state.info
                                ?.dealership
                                ?.phone
                                ?.takeIf(String::isNotBlank)
                                ?: context.getStrings().get(R.string.contact_phone)
                            // Inside fromCallable, the event is sent when the feature subscribes
                            // to the returned observable, not when invoke runs.
                            coordinatorRouter.sendEvent(Events.Call(phone))
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                    is Wish.Book -> Observable
                        .fromCallable {
                            // The id comes from param rather than the loaded info, so booking does
                            // not wait for the load to finish.
                            coordinatorRouter.sendEvent(Events.OpenPrepayment(param.car.id))
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                }
                // startWith makes Processing the first emission, so state goes to PROGRESS before
                // any result. For example, a success then sets info and returns the operation to
                // Idle, and a failure gives NETWORK_ERROR.
                Action.LoadBonusesInfo -> catalogRepository
                    .getCatalogCar(param.car.id)
                    .mapResult(
                        { Effect.BonusesInfoLoading(DataProcessingEffect.Processed(it)) },
                        { Effect.BonusesInfoLoading(DataProcessingEffect.ProcessingError(it)) }
                    )
                    .startWith(Effect.BonusesInfoLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()
            }
            return observable
        }
    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            // Each loading phase maps to one operation state. Only a successful result replaces
            // info.
            val newState = when (effect) {
                is Effect.BonusesInfoLoading -> when (val subEffect = effect.effect) {
                    is DataProcessingEffect.Processing -> state.copy(
                        bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                    )
                    is DataProcessingEffect.Processed -> state.copy(
                        info = subEffect.payload,
                        bonusesInfoLoadingOp = DataProcessingOperation.Idle
                    )
                    is DataProcessingEffect.ProcessingError -> state.copy(
                        bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                    )
                }
                // EventSend exists only so the actor has an effect to emit, and it leaves the
                // state equal to the old one.
                Effect.EventSend -> state.copy()
            }
            return newState
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * No effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {

        /**
         * Only load errors can produce news. When processError returns null, no news is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.BonusesInfoLoading -> when (val subEffect = effect.effect) {
                    is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, subEffect.throwable)?.let(News::Base)
                    else -> null
                }
                else -> null
            }
    }

    // State is Parcelable so the time capsule can store it. info stays null until the first
    // successful load.
    @Parcelize
    data class State(
        val info: CatalogCarModel? = null,
        val bonusesInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable
}
