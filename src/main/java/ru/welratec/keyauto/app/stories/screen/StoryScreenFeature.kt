/*
 * Runs a story screen as a feature built on BaseFeature, with its state holding the story model
 * and item position from the screen parameter. On start the bootstrapper emits MarkAsRead, and the
 * actor handles it by marking the story as read in the user repository. Each user wish is wrapped
 * in Action.Execute, and the actor turns it into a coordinator event. Every handled action yields
 * Effect.EventSend, which the reducer maps to an equal copy of the state. The post processor and
 * news publisher always return null, so no follow-up actions or news are produced.
 */
package ru.welratec.keyauto.app.stories.screen

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers


import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

/**
 * The lambda argument wraps each incoming wish in Action.Execute, so every wish reaches ActorImpl
 * through that one branch.
 */
class StoryScreenFeature(
    coordinatorRouter: CoordinatorRouter,
    userRepository: UserRepository,
    context: Context,
    param: StoryScreenView.Param
) : BaseFeature<StoryScreenFeature.Wish, StoryScreenFeature.Action, StoryScreenFeature.Effect, StoryScreenFeature.State, StoryScreenFeature.News>(
    State(param.storyPostModel, param.itemPosition),
    BootstrapperImpl(),
    { Action.Execute(it) },
    ActorImpl(coordinatorRouter, userRepository, param),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    data class State(
        val storyPostModel: NewsAndActionsResultModel,
        val itemPosition: Int
    )

    sealed class Wish {

        object MakeAction : Wish()
        /**
         * Закрыть экран
         */
        object Finish : Wish()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object MarkAsRead : Action()
    }

    sealed class Effect {
        object EventSend : Effect()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        /**
         * The merge is over a one-element list, so each invoke emits MarkAsRead once and then
         * completes.
         */
        override fun invoke(): Observable<Action> = Observable
            .merge(
                listOf(
                    Observable.just<Action>(Action.MarkAsRead)
                )
            )
            .observeOnMainThread()
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val userRepository: UserRepository,
        private val param: StoryScreenView.Param
    ) : Function2<State, Action, Observable<out Effect>> {
        /**
         * In the branches that use fromCallable, sendEvent runs only when the returned observable
         * is subscribed, not when invoke is called.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
            is Action.Execute -> {
                when (action.wish) {
                    Wish.MakeAction -> {
                        when {
                            // The story's action code picks the route. For example, code 0 with a
                            // non-blank link opens the news detail, and code 1 opens the link even
                            // if it is blank. Code 0 with a blank link, or any other code, falls
                            // through to the empty branch.
                            state.storyPostModel.action == 0 && state.storyPostModel.link.isNotBlank() -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenNewsDetail(state.storyPostModel))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            state.storyPostModel.action == 1 -> {
                                Observable.fromCallable {
                                    coordinatorRouter.sendEvent(Events.OpenLink(state.storyPostModel.link))
                                    Effect.EventSend
                                }.observeOnMainThread()
                            }
                            else -> {
                                // This observable completes without emitting, so no effect reaches
                                // the reducer and the state is left as it is.
                                Observable.empty<Effect>()
                                    .subscribeOn(Schedulers.io())
                                    .observeOnMainThread()
                            }
                        }
                    }
                    Wish.Finish -> {
                        Observable.fromCallable {
                            coordinatorRouter.sendEvent(Events.Finish)
                            Effect.EventSend
                        }.observeOnMainThread()
                    }
                }
            }
            Action.MarkAsRead -> {
                // This call runs as soon as the actor is invoked, before anything subscribes. It
                // uses the id from the constructor parameter, not from the current state, and its
                // return value is ignored.
                userRepository.markStoryAsRead(param.storyPostModel.id)
                Observable.just(Unit).map { Effect.EventSend }
            }
        }
    }


    class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            // EventSend carries no data, so the reducer returns a state equal to the current one.
            Effect.EventSend -> state.copy()
        }
    }

    class PostProcessorImpl : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : Function3<Action, Effect, State, News?> {
        override fun invoke(action: Action, effect: Effect, state: State): News? = null
    }

    // These are the coordinator events the actor passes to sendEvent to close the screen or to
    // open a link or a news detail.
    sealed class Events : CoordinatorEvent() {
        object Finish : Events()

        data class Call(val phone: String) : Events()

        data class OpenLink(val link: String) : Events()

        data class OpenNewsDetail(val news: NewsAndActionsResultModel) : Events()
    }
}
