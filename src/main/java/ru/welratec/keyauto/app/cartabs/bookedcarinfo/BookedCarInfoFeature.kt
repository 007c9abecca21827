/*
 * Drives the booked-car detail screen as an MVICore feature built on BaseFeature. Each Wish is
 * wrapped into Action.Execute, and the actor turns it into coordinator events (navigation, map,
 * phone call) or a booking-cancel request to the order repository. Cancel progress flows as
 * BookingCanceling effects into the reducer, which mirrors it in bookinCancelingOp. A successful
 * cancel is turned by the post-processor into Action.BookingCanceled, which sends the
 * BookingCancelled event, while a failed cancel becomes News. State is saved to and restored from
 * the time capsule under the BookedCarInfoView class key.
 */
package ru.welratec.keyauto.app.cartabs.bookedcarinfo

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.Processed
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.Processing
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect.ProcessingError
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.OrderRepository
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.domain.model.BookingCarDetailModel

/**
 * The initial state is taken from the time capsule when one holds a value for this key; otherwise
 * it is built from param.bookingCar with the cancel operation Idle.
 */
class BookedCarInfoFeature(
    timeCapsule: TimeCapsule<Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    orderRepository: OrderRepository,
    param: BookedCarInfoView.Param
) : BaseFeature<BookedCarInfoFeature.Wish, BookedCarInfoFeature.Action, BookedCarInfoFeature.Effect,
        BookedCarInfoFeature.State, BookedCarInfoFeature.News>(
    initialState = (timeCapsule?.get(BookedCarInfoView::class.java) as State?)
        ?: State(param.bookingCar),
    actor = ActorImpl(context, coordinatorRouter, param, orderRepository),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
    postProcessor = PostProcessorImpl(param),
    wishToAction = { wish: Wish -> Action.Execute(wish) }
) {
    init {
        // Registers a supplier of the current state under the same key that the constructor reads
        // from, so a restored screen resumes with its last state; the two keys must stay
        // identical.
        timeCapsule?.register(BookedCarInfoView::class.java) {
            state
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: BookedCarInfoView.Param,
        private val orderRepository: OrderRepository
    ) : Actor<State, Action, Effect> {

        /**
         * Every branch returns an Observable of effects, and the reducer, post-processor and news
         * publisher each see every emitted effect in turn.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (val wish = action.wish) {
                is Wish.NavigateToDealership -> {
                    val dealership = state.data.bookingCatalogCar.dealership
                    // Without a location nothing is emitted, so no effect reaches the reducer and
                    // the state stays as it is.
                    if (dealership.location == null) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        // The event is sent inside fromCallable, so it fires only when the actor's
                        // stream is subscribed, and the single EventSend effect follows it.
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.NavigateToDealership(dealership.location!!)
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
                is Wish.ShowDealershipOnMap -> {
                    val dealership = state.data.bookingCatalogCar.dealership
                    if (dealership.location == null) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(
                                Events.ShowDealershipOnMap(dealership.location!!)
                            )
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
                is Wish.CallToDealership -> {
                    val dealership = state.data.bookingCatalogCar.dealership
                    // isNullOrBlank skips null, empty and whitespace-only numbers, so no call
                    // event is sent for a number like "  ".
                    if (dealership.phone.isNullOrBlank()) {
                        Observable.empty<Effect>().observeOnMainThread()
                    } else {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Call(dealership.phone!!))
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
                Wish.Call -> Observable.fromCallable {
                    // This call uses the general contact number from string resources, not the
                    // dealership phone.
                    coordinatorRouter.sendEvent(Events.Call(context.getStrings()[R.string.contact_phone]))
                    Effect.EventSend
                }
                is Wish.CancelBooking -> orderRepository.cancelBooking(
                    state.data.paymentId
                ).mapResult(
                    { Effect.BookingCanceling(Processed(it)) },
                    { Effect.BookingCanceling(ProcessingError(it)) }
                ).startWith(Effect.BookingCanceling(Processing()))
                    .observeOnMainThread()
                else -> Observable.fromCallable { Effect.EventSend }
            }
            is Action.BookingCanceled -> Observable.fromCallable {
                // This action comes only from PostProcessorImpl after a cancel has been Processed.
                coordinatorRouter.sendEvent(Events.BookingCancelled)
                Effect.EventSend
            }.observeOnMainThread()
        }
    }

    class BootstrapperImpl : Bootstrapper<Action> {
        override fun invoke(): Observable<Action> = Observable.merge(
            emptyList()
        )
    }

    class PostProcessorImpl(
        private val param: BookedCarInfoView.Param
    ) : PostProcessor<Action, Effect, State> {
        /**
         * Only a Processed BookingCanceling effect yields a follow-up action. Processing,
         * ProcessingError and EventSend all return null, so a failed cancel never sends
         * BookingCancelled.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            if (effect !is Effect.BookingCanceling) return null
            if (effect.effect !is Processed) return null
            return Action.BookingCanceled
        }
    }

    sealed class Wish {
        class CallToDealership(val id: Long) : Wish()
        class ShowDealershipOnMap(val id: Long) : Wish()
        class NavigateToDealership(val id: Long) : Wish()

        object Call : Wish()
        object CancelBooking : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()

        object BookingCanceled : Action()
    }

    sealed class Effect {
        data class BookingCanceling(val effect: DataProcessingEffect<Boolean>) : Effect()
        object EventSend : Effect()
    }

    // Parcelable so the whole state, including the cancel operation, can be stored in the time
    // capsule.
    @Parcelize
    data class State(
        val data: BookingCarDetailModel,
        val bookinCancelingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ) : Parcelable

    // Events are delivered through CoordinatorRouter.sendEvent for the coordinator to handle.
    sealed class Events : CoordinatorEvent() {
        object BookingCancelled : Events()
        data class ShowDealershipOnMap(val position: DealershipModel.LocationModel) : Events()
        data class NavigateToDealership(val position: DealershipModel.LocationModel) : Events()
        data class Call(val phone: String) : Events()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        /**
         * Only cancel errors produce news. The throwable is passed to processError, and when that
         * returns null nothing is published. Processing and Processed results publish nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = run {
            if (effect !is Effect.BookingCanceling) return@run null

            when (val e = effect.effect) {
                is DataProcessingEffect.ProcessingError -> {
                    val news = processError(context, e.throwable) ?: return@run null
                    News.Base(news)
                }
                else -> null
            }
        }
    }

    class ReducerImpl : Reducer<State, Effect> {
        /**
         * Processing maps to PROGRESS and Processed returns the operation to Idle. Every
         * ProcessingError is shown as NETWORK_ERROR, whatever the throwable is.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.BookingCanceling -> when (val e = effect.effect) {
                is Processing -> state.copy(bookinCancelingOp =  DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is Processed -> {
                    e.payload
                    state.copy(bookinCancelingOp = DataProcessingOperation.Idle)
                }
                is ProcessingError -> {
                    e.throwable
                    state.copy(bookinCancelingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                }
            }
            // EventSend leaves the data unchanged; the copy is equal to the incoming state.
            Effect.EventSend -> state.copy()
        }
    }
}
