/*
 * Drives a news or promotion detail screen as a BaseFeature state machine. At start the
 * bootstrapper emits a load action. The actor turns actions, and user wishes wrapped in
 * Action.Execute, into effect streams or coordinator navigation events. The reducer folds effects
 * into a Parcelable State, and the post-processor chains a follow-up action after a successful
 * callback request. The publisher turns some effects into one-off News for the view. NewsAction
 * and Share read newsDetailModel from state, so they depend on a completed load.
 */
package ru.welratec.keyauto.app.newsdetail

import android.content.Context
import android.os.Parcelable

import io.reactivex.Observable
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.Observable.merge

import kotlinx.parcelize.Parcelize

import ru.welratec.keyauto.app.cars.CarsFeature
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ApplicationRepository
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ContentRepository
import ru.welratec.keyauto.domain.model.NewsAction
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

/**
 * The lambda passed to BaseFeature wraps every incoming Wish into Action.Execute, so the actor
 * handles wishes and internal actions in one place.
 */
class NewsDetailFeature(
        analyticsManager: AnalyticsManager,
        applicationRepository: ApplicationRepository,
        coordinatorRouter: CoordinatorRouter,
        contentRepository: ContentRepository,
        userManager: UserManager,
        context: Context,
        param: NewsDetailView.Param,
        carRepository: CarRepository
): BaseFeature<NewsDetailFeature.Wish,
        NewsDetailFeature.Action,
        NewsDetailFeature.Effect,
        NewsDetailFeature.State,
        NewsDetailFeature.News>(
        State(),
        BootstrapperImpl(),
        { action -> Action.Execute(action) },
        ActorImpl(analyticsManager, applicationRepository, coordinatorRouter, contentRepository, userManager, param, carRepository),
        ReducerImpl(),
        PostProcessorImpl(),
        NewsPublisherImpl(context)
) {

    // isInitialized turns true only on a StateInitialized effect, and no reducer branch resets it.
    // newsDetailLoadingOp holds Idle, progress or network error for the detail load only.
    @Parcelize
    data class State(
            val newsDetailModel: NewsAndActionsResultModel? = null,
            val isInitialized: Boolean = false,
            val newsDetailLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle
    ): Parcelable

    // LoadNewsDetail comes from the bootstrapper, OpenCallBackSuccess from the post-processor, and
    // Execute carries user wishes.
    sealed class Action {
        object LoadNewsDetail: Action()
        object OpenCallBackSuccess: Action()
        data class Execute(val wish: Wish): Action()
    }

    sealed class Effect {
        object EventSend: Effect()
        object StateInitialized: Effect()

        /**
         * Carries one of three load stages: Processing, Processed with the model, or
         * ProcessingError.
         */
        data class NewsDatailLoading(val effect: DataProcessingEffect<NewsAndActionsResultModel>): Effect()
        data class CallBackRequestSending(val effect: DataProcessingEffect<Unit>): Effect()

        object ShowCallBackDialog: Effect()
        data class ShowWrongCarsDialog(val brands: List<String>) : Effect()
    }

    sealed class Wish {
        object NewsAction: Wish()
        data class Call(val number: String): Wish()
        object CallBack: Wish()
        object Share: Wish()
        object AddCar: Wish()
    }

    sealed class News {
        data class Base(val news: BaseNews): News()

        object ShowCallBackDialog : News()
        data class ShowWrongCarsDialog(val brands: List<String>) : News()
    }

    // Merging a one-element list gives the same single stream, so exactly one LoadNewsDetail is
    // emitted when the feature starts.
    class BootstrapperImpl : () -> Observable<Action> {
        override fun invoke(): Observable<Action> = merge(
                listOf(just(Action.LoadNewsDetail))
        )
    }

    class ActorImpl(
            private val analyticsManager: AnalyticsManager,
            private val applicationRepository: ApplicationRepository,
            private val coordinatorRouter: CoordinatorRouter,
            private val contentRepository: ContentRepository,
            private val userManager: UserManager,
            private val param: NewsDetailView.Param,
            private val carRepository: CarRepository
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * Branches that only navigate send their coordinator event right away, while invoke runs,
         * and return an empty stream, so the reducer sees no effect for them.
         */
        override fun invoke(state: State, action: Action) = when (action) {
            is Action.LoadNewsDetail -> contentRepository.getNewsAndPromosDetail(param.id)
                    .mapResult(
                            { Effect.NewsDatailLoading(DataProcessingEffect.Processed(it)) },
                            { Effect.NewsDatailLoading(DataProcessingEffect.ProcessingError(it)) }
                    )
                    .flatMap { effect ->
                        if (effect.effect is DataProcessingEffect.Processed) {
                            // A successful load emits the loaded effect before StateInitialized,
                            // so the model is in state before isInitialized flips. A full success
                            // therefore yields Processing, then Processed, then StateInitialized.
                            just(effect, Effect.StateInitialized)
                        } else {
                            // On error only the loading effect is emitted, so isInitialized stays
                            // false and the reducer records NETWORK_ERROR.
                            just(effect)
                        }
                    }
                    .startWith(Effect.NewsDatailLoading(DataProcessingEffect.Processing()))
                    .observeOnMainThread()

            is Action.OpenCallBackSuccess -> fromCallable {
                // fromCallable delays sending the event until the stream is subscribed, unlike the
                // Call and AddCar branches.
                coordinatorRouter.sendEvent(Events.OpenCallBackSuccess)
                Effect.EventSend
            }.observeOnMainThread()

            is Action.Execute -> when (action.wish) {
                is Wish.Call -> {
                    // Carries the number as given, with no validation here.
                    coordinatorRouter.sendEvent(Events.Call(action.wish.number))
                    Observable.empty<Effect>()
                }
                is Wish.CallBack -> {
                    // A Processed result makes PostProcessorImpl emit OpenCallBackSuccess, while
                    // an error becomes News.Base through NewsPublisherImpl.
                    applicationRepository.sendCallBackRequest(param.id)
                            .mapResult(
                                    { Effect.CallBackRequestSending(DataProcessingEffect.Processed(it)) },
                                    { Effect.CallBackRequestSending(DataProcessingEffect.ProcessingError(it)) }
                            ).observeOnMainThread()
                }
                is Wish.NewsAction -> {
                    // A model that has not loaded yet gives null here. Like any action other than
                    // GO_TO_SITE or ORDER, it falls through to the callback dialog.
                    when (state.newsDetailModel?.newsAction) {

                        NewsAction.GO_TO_SITE -> {
                            analyticsManager.trackNewsGoToSiteEvent(param.id)
                            // The non-null assertion holds because this branch is reached only
                            // when newsDetailModel was non-null. With an empty link, only the
                            // analytics event is recorded.
                            if (state.newsDetailModel!!.link.isNotEmpty()) {
                                coordinatorRouter.sendEvent(Events.Web(state.newsDetailModel!!.link))
                            }
                            Observable.empty<Effect>()
                        }

                        NewsAction.ORDER -> {
                            analyticsManager.trackNewsService(param.id)
                            val id = state.newsDetailModel!!.id
                            // Only the first three brand names are kept for the dialog, so a
                            // promotion with five brands shows the first three.
                            val carNames = state.newsDetailModel!!.carBrands.map { it.name }.take(3)

                            // Failures are reported as CallBackRequestSending errors, so the
                            // publisher shows an error message. They never trigger
                            // OpenCallBackSuccess because they are not Processed.
                            carRepository.getCarsForPromotion(id)
                                .mapResult(
                                    { cars ->
                                        // No suitable cars for the promotion: show which brands it applies to
                                        if (cars.isEmpty()) {
                                            // The user has no car matching the promotion, so
                                            // navigation is skipped and the brand list is shown
                                            // instead.
                                            Effect.ShowWrongCarsDialog(carNames)
                                        } else {
                                            coordinatorRouter.sendEvent(Events.OpenOrderFlow(id))
                                            Effect.EventSend
                                        }
                                    },
                                    { Effect.CallBackRequestSending(DataProcessingEffect.ProcessingError(it)) }
                                )
                                .observeOnMainThread()
                        }

                        else -> Observable.just(Effect.ShowCallBackDialog)
                    }
                }

                is Wish.Share -> {
                    // Nothing is shared when the model is not loaded or the link is null or empty,
                    // and the wish still returns an empty stream.
                    state.newsDetailModel?.let { model ->
                        if (model.link != null && model.link.isNotEmpty()) {
                            coordinatorRouter.sendEvent(HomeFeature.Events.Share(model.title, model.link))
                        }
                    }
                    Observable.empty<Effect>()
                }

                is Wish.AddCar -> {
                    // ADD_CAR_REQUEST_CODE is passed along so that the result of the add-car
                    // screen can be matched to this feature.
                    coordinatorRouter.sendEvent(CarsFeature.Events.OpenCarAdd(ADD_CAR_REQUEST_CODE))
                    Observable.empty<Effect>()
                }
            }
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Only the detail-loading and StateInitialized effects change state. Every other effect
         * returns an unchanged copy and exists for the post-processor or publisher. For example,
         * ProcessingError sets the operation to NETWORK_ERROR but keeps any previously loaded
         * model.
         */
        override fun invoke(state: State, effect: Effect) = when (effect) {

            is Effect.NewsDatailLoading -> when (val e = effect.effect) {
                is DataProcessingEffect.Processing -> state.copy(newsDetailLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                is DataProcessingEffect.Processed -> state.copy(newsDetailModel = e.payload,
                                                                newsDetailLoadingOp = DataProcessingOperation.Idle)
                is DataProcessingEffect.ProcessingError ->  state.copy(newsDetailLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
            }

            is Effect.CallBackRequestSending -> when (effect.effect) {
                is DataProcessingEffect.Processed -> state.copy()
                is DataProcessingEffect.Processing -> state.copy()
                is DataProcessingEffect.ProcessingError -> state.copy()
            }

            is Effect.StateInitialized -> state.copy(isInitialized = true)
            is Effect.ShowCallBackDialog -> state.copy()
            is Effect.EventSend -> state.copy()
            is Effect.ShowWrongCarsDialog -> state.copy()
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        override fun invoke(action: Action, effect: Effect, state: State) = when {
            // Only a successful callback request produces a follow-up action. Every other effect,
            // including ORDER failures reported with the same effect type, yields null.
            effect is Effect.CallBackRequestSending && effect.effect is DataProcessingEffect.Processed -> Action.OpenCallBackSuccess
            else -> null
        }
    }

    // processError may return null, in which case no News is published for that error.
    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            is Effect.CallBackRequestSending -> when (effect.effect) {
                is DataProcessingEffect.ProcessingError -> BaseFeature.processError(context, (effect.effect).throwable)?.let { News.Base(it) }
                else -> null
            }

            is Effect.ShowCallBackDialog -> News.ShowCallBackDialog
            is Effect.ShowWrongCarsDialog -> News.ShowWrongCarsDialog(effect.brands)

            else -> null
        }
    }

    // These events are sent through CoordinatorRouter, so navigation happens outside the reducer
    // and state is not touched.
    sealed class Events : CoordinatorEvent() {
        data class Call(val number: String) : Events()
        data class Mail(val mail: String) : Events()
        /**
         * The actor builds this event with only the promotion id, so name always takes the
         * ARG_PROMOTION_NAME default here.
         */
        data class OpenOrderFlow(val promotionId: Long, val name: String = ARG_PROMOTION_NAME): Events()
        object OpenCallBackSuccess : Events()
        data class Web(val url: String) : Events()
    }

    companion object {
        /**
         * Default display name attached to OpenOrderFlow when none is given.
         */
        const val ARG_PROMOTION_NAME = "Акция"
        /**
         * Request code sent with OpenCarAdd from the AddCar wish.
         */
        const val ADD_CAR_REQUEST_CODE = "NewsDetailFeature.ADD_CAR_REQUEST_CODE"
    }
}
