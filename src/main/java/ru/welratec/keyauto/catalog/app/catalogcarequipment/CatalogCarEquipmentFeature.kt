/*
 * Loads one catalog car and keeps its loading state, and lets the user start a call to the car's
 * dealership. At start the bootstrapper emits a load action, and the actor asks the repository for
 * the car whose id comes from the screen parameter. The result becomes a chain of loading effects,
 * and the reducer folds each one into State. A failed load is also turned into news by the news
 * publisher. State is saved to and restored from the time capsule under this class's key. A call
 * request is handled by sending a coordinator event, and the state does not change.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.welratec.keyauto.catalog.app.catalogcarprice.CatalogCarPriceFeature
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
import ru.welratec.keyauto.designsystem.ext.strings

/**
 * The initial state is the one restored from the time capsule when it holds a State. Otherwise,
 * for example on first launch, a fresh State is used, with no car and an Idle operation.
 */
class CatalogCarEquipmentFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    catalogRepository: CatalogRepository,
    param: CatalogCarEquipmentView.Param,
) : BaseFeature<
        CatalogCarEquipmentFeature.Wish,
        CatalogCarEquipmentFeature.Action,
        CatalogCarEquipmentFeature.Effect,
        CatalogCarEquipmentFeature.State,
        CatalogCarEquipmentFeature.News>(
    initialState = (timeCapsule?.get<State>(CatalogCarEquipmentFeature::class.java) as? State)
            ?: State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        catalogRepository = catalogRepository,
        param = param,
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    // The state supplier is registered under the same class key that initialState reads above.
    // Changing one key without the other would stop the state from being restored.
    init {
        timeCapsule?.register(CatalogCarEquipmentFeature::class.java) {
            state
        }
    }

    // info stays null until the first successful load. infoLoadingOp is Idle before loading starts
    // and again after a success, and it holds PROGRESS or NETWORK_ERROR in between.
    data class State(
        val info: CatalogCarModel? = null,
        val infoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * A 0/1 flag is written before info so that createFromParcel knows whether a
         * CatalogCarModel follows. The write order must match the read order exactly.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (info == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                info.writeToParcel(out, flags)
            }
            out.writeParcelable(infoLoadingOp, flags)
        }

        companion object CREATOR : Parcelable.Creator<State> {

            /**
             * Fields are read in the order writeToParcel wrote them. Any nonzero flag reads a
             * model. The `!!` throws if the parcel holds a null operation.
             */
            override fun createFromParcel(`in`: Parcel): State {
                return State(
                    info = when (`in`.readInt()) {
                        0 -> null
                        else -> CatalogCarModel.CREATOR.createFromParcel(`in`)
                    },
                    infoLoadingOp = `in`.readParcelable(
                        State::class.java.classLoader
                    )!!,
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Call is the only wish, and wishToAction wraps it in Action.Execute.
    sealed class Wish {
        object Call : Wish()
    }

    // Execute carries user wishes. In this code LoadInfo is emitted only by the bootstrapper.
    sealed class Action {

        data class Execute(val wish: Wish) : Action()

        object LoadInfo : Action()
    }

    sealed class Effect {

        /**
         * Wraps one stage of the car load: Processing, Processed with the car, or ProcessingError
         * with the throwable.
         */
        data class InfoLoading(val effect: DataProcessingEffect<CatalogCarModel>) : Effect()

        object EventSend : Effect()
    }

    sealed class Events : CoordinatorEvent() {
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // Emits a single LoadInfo when the feature starts, so the car loads without any user wish.
    // Merging a one-element list behaves the same as that single observable.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> =
            Observable.merge(
                listOf(
                    Observable.just<Action>(Action.LoadInfo),
                )
            ).observeOnMainThread()
    }

    // Never returns a follow-up action, so effects do not chain.
    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val catalogRepository: CatalogRepository,
        private val param: CatalogCarEquipmentView.Param,
    ) : (State, Action) -> Observable<out Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    // Any wish other than Call yields no effects.
                    when (action.wish) {
                        is Wish.Call -> {
                            // Fall back to the default contact phone when the dealership has none
                            coordinatorRouter.sendEvent(
                                CatalogCarPriceFeature.Events.Call(
                                    state.info?.dealership?.phone.let {
                                        // The receiver is passed with `.let`, not `?.let`, so this
                                        // block also runs for a null phone. For example, null or "
                                        // " becomes the contact_phone string, while "123" is used
                                        // as it is.
                                        if (it.isNullOrBlank()) {
                                            context.strings[R.string.contact_phone]
                                        } else {
                                            it
                                        }
                                    }
                                )
                            )
                            // The event is sent synchronously while the action is handled. The
                            // empty observable then emits no effect, so state stays the same.
                            Observable.empty<Effect>()
                                .subscribeOn(Schedulers.io())
                                .observeOnMainThread()
                        }
                        else -> Observable.empty<Effect>()
                    }
                }
                Action.LoadInfo -> {
                    // The id comes from param, not from state. Each LoadInfo therefore issues a
                    // fresh request for the same car.
                    catalogRepository.getCatalogCar(param.car.id)
                        .mapResult(
                            {
                                // Success and failure are both mapped to InfoLoading effects.
                                // startWith then places Processing first, so the state shows
                                // PROGRESS before any result arrives.
                                Effect.InfoLoading(DataProcessingEffect.Processed(it))
                            },
                            {
                                Effect.InfoLoading(DataProcessingEffect.ProcessingError(it))
                            }
                        )
                        .startWith(
                            Effect.InfoLoading(DataProcessingEffect.Processing())
                        )
                        .observeOnMainThread()
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.InfoLoading -> {
                    // Only Processed replaces info. A ProcessingError keeps any previously loaded
                    // car while marking NETWORK_ERROR.
                    when (val e = effect.effect) {
                        is DataProcessingEffect.Processing ->
                            state.copy(
                                infoLoadingOp = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.PROGRESS
                                )
                            )

                        is DataProcessingEffect.Processed ->
                            state.copy(
                                info = e.payload,
                                infoLoadingOp = DataProcessingOperation.Idle
                            )

                        is DataProcessingEffect.ProcessingError ->
                            state.copy(
                                infoLoadingOp = DataProcessingOperation.ProcessingData(
                                    operationState = OperationState.NETWORK_ERROR
                                )
                            )
                    }
                }
                // copy() with no arguments returns an equal state, so EventSend changes nothing.
                Effect.EventSend -> {
                    state.copy()
                }
            }
        }
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // News is produced only for a ProcessingError load effect.
            return when (effect) {
                is Effect.InfoLoading -> {
                    when (val e = effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            // processError may return null, and in that case no news is published
                            // for the error.
                            BaseFeature.processError(context, e.throwable)?.let { News.Base(it) }
                        }
                        else -> {
                            null
                        }
                    }
                }
                else -> {
                    null
                }
            }
        }
    }
}
