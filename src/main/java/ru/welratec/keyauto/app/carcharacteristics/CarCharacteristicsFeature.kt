/*
 * Runs the car characteristics screen as an MVICore feature. Each user wish is wrapped in an
 * Action, and ActorImpl turns it into a coordinator event plus an EventSend effect. Effects from a
 * booking cancellation drive three parts: ReducerImpl tracks the operation state,
 * PostProcessorImpl turns a successful result into a BookingCanceled action that sends its own
 * event, and NewsPublisherImpl turns failures into base news. State comes from the TimeCapsule
 * when one was saved, otherwise from the screen parameter, and init registers it so it can be
 * saved again.
 */
package ru.welratec.keyauto.app.carcharacteristics

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import ru.welratec.keyauto.common.R as commonR
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel

/**
 * The initial state is picked by restoreState before the base feature starts, and wishToAction
 * wraps every wish in Action.Execute, so the actor only ever sees Execute or BookingCanceled.
 */
class CarCharacteristicsFeature(
    savedState: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: CarCharacteristicsView.Param,
) : BaseFeature<CarCharacteristicsFeature.Wish, CarCharacteristicsFeature.Action, CarCharacteristicsFeature.Effect, CarCharacteristicsFeature.State, CarCharacteristicsFeature.News>(
    initialState = restoreState(savedState, param),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(context, coordinatorRouter),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {
    sealed class Wish {
        data object Share : Wish()
    }

    // Execute carries a user wish unchanged, while BookingCanceled is never created from a wish;
    // PostProcessorImpl issues it after a successful cancellation.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data object BookingCanceled : Action()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    // BookingCanceling wraps each stage of the cancel operation (Processing, Processed,
    // ProcessingError), and EventSend only marks that a coordinator event was already sent.
    sealed class Effect {
        data class BookingCanceling(val effect: DataProcessingEffect<Boolean>) : Effect()
        data object EventSend : Effect()
    }

    // Events go to CoordinatorRouter for handling outside this feature; in this file ActorImpl
    // sends only Share and BookingCancelled.
    sealed class Events : CoordinatorEvent() {
        data class OpenOrder(val orderId:Long, val number:String?, val backgroundStyle: BackgroundStyle) : Events()
        data class OpenCreateRequest(val carId: Long) : Events()
        data object BookingCancelled : Events()
        data class Share(val title: String, val text: String) : Events()
    }

    // State is Parcelable so the TimeCapsule can store it, and a fresh state starts with the
    // cancel operation Idle.
    @Parcelize
    data class State(
        val data: CarCharacteristicsUIModel,
        val bookingCancelingOp: DataProcessingOperation = DataProcessingOperation.Idle,
    ) : Parcelable

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
    ) : Actor<State, Action, Effect> {

        /**
         * Both branches send their event inside fromCallable, so the event goes out only when the
         * returned Observable is subscribed, and EventSend is then delivered on the main thread.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> when (action.wish) {
                is Wish.Share -> Observable.fromCallable {
                    // The share title is the same resource string used as the first line of the
                    // text body.
                    coordinatorRouter.sendEvent(
                        Events.Share(
                        title = context.getString(commonR.string.car_characteristics),
                        text = formShareData(state.data)
                    ))
                    Effect.EventSend
                }.observeOnMainThread()
            }
            is Action.BookingCanceled -> Observable.fromCallable {
                coordinatorRouter.sendEvent(Events.BookingCancelled)
                Effect.EventSend
            }.observeOnMainThread()
        }

        /**
         * Builds the share text as a header line followed by seven "label: value" lines, each
         * ending with CommonUtils.lineSeparator; a missing car or field gives an empty value, and
         * a missing mileage gives 0.
         */
        private fun formShareData(model: CarCharacteristicsUIModel): String {
            val brandName = model.car?.brand?.name ?: ""
            val carModel = model.car?.carModel?.name ?: ""
            val year = model.car?.year?.toString() ?: ""
            // Unlike the other fields, the registration number has no fallback and reaches
            // String.format as is; %s formats a null as the text null.
            val number = model.car?.regNumber
            // With no car, mileage is 0, so the mileage line still gets a number passed to the km
            // template.
            val mileage = model.car?.mileage ?: 0
            val engine = model.car?.engine?.name ?: ""
            val vin = model.car?.vin ?: ""


            // For example, a car whose brand name is Lada gives the line "<car_brand2 label>:
            // Lada", and a car with no brand gives the label, a colon and a space with nothing
            // after it.
            return StringBuilder().apply {
                append(context.getString(commonR.string.car_characteristics))
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.car_brand2),
                        brandName
                    )
                )
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.model),
                        carModel
                    )
                )
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.manufacture_year),
                        year
                    )
                )
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.plate_number),
                        number
                    )
                )
                append(CommonUtils.lineSeparator)
                // The mileage value is not put in directly: CommonUtils.formatNumber formats it,
                // and the km formatted-string template then wraps the result.
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.mileage),
                        context.getFormattedStrings().get(commonR.string.km)(
                            CommonUtils.formatNumber(mileage)
                        )
                    )
                )
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.engine_type),
                        engine
                    )
                )
                append(CommonUtils.lineSeparator)
                append(
                    String.format(
                        "%s: %s",
                        context.getStrings().get(commonR.string.vin),
                        vin
                    )
                )
                // A separator follows the VIN line too, so the text always ends with a line break.
                append(CommonUtils.lineSeparator)
            }.toString()
        }
    }

    // Only a Processed cancellation effect produces a follow-up action; that BookingCanceled
    // action makes the actor send Events.BookingCancelled, and every other effect yields null.
    class PostProcessorImpl() : PostProcessor<Action, Effect, State> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State,
        ): Action? = when {
            effect is Effect.BookingCanceling && effect.effect is DataProcessingEffect.Processed -> Action.BookingCanceled
            else -> null
        }
    }

    class ReducerImpl() : Reducer<State, Effect> {
        /**
         * Only bookingCancelingOp changes, and data is kept as is: Processing sets PROGRESS,
         * Processed resets to Idle, and every ProcessingError maps to NETWORK_ERROR whatever the
         * throwable is.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.BookingCanceling -> when (effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(
                    bookingCancelingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS),
                )
                is DataProcessingEffect.Processed -> {
                    effect.effect.payload as Boolean
                    state.copy(
                        bookingCancelingOp = DataProcessingOperation.Idle,
                    )
                }
                is DataProcessingEffect.ProcessingError -> {
                    effect.effect.throwable
                    state.copy(
                        bookingCancelingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR),
                    )
                }
            }
            // After an event is sent the state stays equal to the current one.
            Effect.EventSend -> state.copy()
        }
    }

    class BootstrapperImpl() : Bootstrapper<Action> {
        /**
         * Merging an empty list produces no actions and completes, so the feature starts with no
         * bootstrapped work.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            listOf<Observable<Action>>()
        ).observeOnMainThread()
    }

    class NewsPublisherImpl(val context: Context) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(
            action: Action,
            effect: Effect,
            state: State,
        ): News? = when {
            // Cancellation errors go through BaseFeature.processError; when it returns null no
            // news is published, otherwise its result is wrapped in News.Base.
            effect is Effect.BookingCanceling && effect.effect is DataProcessingEffect.ProcessingError -> BaseFeature.processError(
                context,
                effect.effect.throwable,
            )?.let { News.Base(it) }
            else -> null
        }
    }

    companion object {

        // Takes the saved state if there is one, otherwise builds a fresh one from the screen parameter
        private fun restoreState(savedState: TimeCapsule<in Parcelable>?, param: CarCharacteristicsView.Param) =
            savedState?.get<State>(CarCharacteristicsFeature::class.java)
            ?: (
                CarCharacteristicsFeature.State(
                    data = param.model,
                )
            )
    }

    init {
        // The lambda reads the feature's current state each time the capsule saves, under the same
        // class key restoreState reads from.
        savedState?.register(CarCharacteristicsFeature::class.java) { state }
    }
}
