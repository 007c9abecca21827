/*
 * Drives the bonus-program screen as an MVICore feature that loads bonus info once on start and
 * can trigger a phone call. The bootstrapper emits a load action, and the actor turns the
 * repository call into a Processing effect followed by Processed or ProcessingError. The reducer
 * folds those effects into State, and the news publisher turns load failures into base news. The
 * Call wish skips the reducer and sends a coordinator event instead. State is parcelable, so a
 * TimeCapsule can save it and restore it under this class's key.
 */
package ru.welratec.keyauto.app.bonusprogram

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.badoo.mvicore.element.TimeCapsule

import io.reactivex.Observable

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.BonusesInfoModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature.Action
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature.Effect
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature.News
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature.State
import ru.welratec.keyauto.app.bonusprogram.BonusProgramFeature.Wish

/**
 * The initial state is read back from the time capsule when one holds a saved State, and defaults
 * to an empty list with an Idle operation otherwise.
 */
class BonusProgramFeature(

    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    userRepository: UserRepository

) : BaseFeature<Wish, Action, Effect, State, News>(

    initialState =
        timeCapsule
            ?.get<State>(BonusProgramFeature::class.java)
            ?: State(),

    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter, userRepository),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)

) {

    init {

        // The supplier is read lazily whenever the capsule saves, so it captures the latest state.
        // The key must match the one used in the get call above, or restoring finds nothing.
        timeCapsule?.register(BonusProgramFeature::class.java) {

            state

        }

    }

    sealed class Wish {

        data object Call : Wish()

    }

    sealed class Effect {

        data object EventSend : Effect()

        data class BonusesInfoLoading(val effect: DataProcessingEffect<List<BonusesInfoModel>>)

            : Effect()

    }

    data class State(

        val bonusesInfo: List<BonusesInfoModel> = listOf(),

        val bonusesInfoLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle

    ) : Parcelable {

        // Layout: item count, each item as a parcelable, then the loading operation.
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            // The count goes first so createFromParcel knows how many items to read back. The read
            // side must follow this exact write order.
            parcel.writeInt(bonusesInfo.size)
            for (item in bonusesInfo) {
                parcel.writeParcelable(item, flags)
            }
            // The operation is written after all items, and createFromParcel reads it last for the
            // same reason.
            parcel.writeParcelable(bonusesInfoLoadingOp, flags)

        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<State> {

            override fun createFromParcel(parcel: Parcel): State {

                val size = parcel.readInt()
                // This list holds nullable items because readParcelable returns a nullable value.
                // For example, a stored count of 3 leads to exactly three reads before the
                // operation is read.
                val list = ArrayList<BonusesInfoModel?>(size)
                for (i in 0 until size) {
                    list.add(parcel.readParcelable<BonusesInfoModel>(State::class.java.classLoader))
                }

                // The cast relies on every item being non-null, since writeToParcel wrote them
                // from a list with a non-null element type.
                @Suppress("UNCHECKED_CAST")
                val bonusesInfo = list as List<BonusesInfoModel>

                // writeToParcel always writes the non-null operation field here, so the value read
                // back is expected to be present.
                val bonusesInfoLoadingOp =
                    parcel.readParcelable<DataProcessingOperation>(State::class.java.classLoader)!!

                return State(bonusesInfo, bonusesInfoLoadingOp)

            }

            override fun newArray(size: Int): Array<State?> {

                return arrayOfNulls(size)

            }

        }

    }

    sealed class News {

        data class Base(val news: BaseFeature.BaseNews) : News()

    }

    // These events leave the feature through the coordinator router, and navigation code outside
    // this class handles them.
    sealed class Events : CoordinatorEvent() {

        data class Call(val number: String): Events()

    }

    sealed class Action {

        data object LoadBonusesInfo : Action()

        /**
         * wishToAction wraps every wish in Execute. LoadBonusesInfo comes only from the
         * bootstrapper.
         */
        data class Execute(val wish: Wish) : Action()

    }

    class ReducerImpl : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {

            return when (effect) {

                is Effect.BonusesInfoLoading -> {

                    // With Processing, the operation becomes PROGRESS and the old list stays. With
                    // Processed, the list is replaced and the operation returns to Idle. With an
                    // error, the operation becomes NETWORK_ERROR and the previously loaded list is
                    // kept, so a failed reload still shows old data.
                    when (effect.effect) {

                        is DataProcessingEffect.Processing ->

                            state.copy(

                                bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)

                            )

                        is DataProcessingEffect.Processed ->

                            state.copy(

                                bonusesInfo = effect.effect.payload,

                                bonusesInfoLoadingOp = DataProcessingOperation.Idle

                            )

                        is DataProcessingEffect.ProcessingError ->

                            state.copy(

                                bonusesInfoLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)

                            )

                    }

                }

                is Effect.EventSend -> state.copy()

            }

        }

    }

    class ActorImpl(

        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val userRepository: UserRepository

    ) : (State, Action) -> Observable<out Effect> {

        /**
         * For a load, the stream emits Processing first through startWith, then one result effect,
         * with all delivery on the main thread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> {

            return when (action) {

                is Action.Execute -> {

                    when (action.wish) {

                        is Wish.Call -> {

                            // The phone number is resolved from string resources at call time and
                            // handed to the coordinator.
                            coordinatorRouter.sendEvent(
                                Events.Call(context.getStrings()[R.string.contact_phone])
                            )

                            // Returning no effects means the reducer and news publisher never see
                            // this wish.
                            Observable.empty()

                        }

                    }

                }

                is Action.LoadBonusesInfo ->

                    userRepository.getBonusesInfo()

                        .mapResult(

                            {

                                // On success, the loaded list is wrapped as a Processed effect.
                                Effect.BonusesInfoLoading(

                                    DataProcessingEffect.Processed(it)

                                )

                            },

                            {

                                // On failure, the throwable is wrapped as a ProcessingError
                                // effect, which both the reducer and the news publisher react to.
                                Effect.BonusesInfoLoading(

                                    DataProcessingEffect.ProcessingError(it)

                                )

                            }

                        )

                        .startWith(

                            Effect.BonusesInfoLoading(

                                DataProcessingEffect.Processing()

                            )

                        )

                        .observeOnMainThread()

            }

        }

    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        override fun invoke(action: Action, effect: Effect, state: State): News? {

            return when (effect) {

                is Effect.BonusesInfoLoading -> {

                    // Only load errors produce news. processError may return null, and in that
                    // case nothing is published.
                    when (effect.effect) {

                        is DataProcessingEffect.ProcessingError ->

                            (BaseFeature.processError(

                                context,

                                effect.effect.throwable

                            )).let { it?.let(News::Base) }

                        else -> null

                    }

                }

                else -> null

            }

        }

    }

    class BootstrapperImpl : () -> Observable<Action> {

        /**
         * This emits LoadBonusesInfo exactly once when the feature starts, so bonus info loads
         * with no wish needed.
         */
        override fun invoke(): Observable<Action> =

            Observable.merge(

                listOf(Observable.just<Action>(Action.LoadBonusesInfo))

            ).observeOnMainThread()

    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * Always returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null

    }

}
