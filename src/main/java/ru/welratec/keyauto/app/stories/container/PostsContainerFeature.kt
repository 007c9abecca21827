/*
 * Drives a pager of news and action posts through a wish, action, effect, state and news cycle on
 * top of BaseFeature. Each wish is wrapped in Action.Execute, and the bootstrapper adds one
 * ChangePage action for the starting item. ActorImpl turns actions into effects or coordinator
 * events, ReducerImpl updates only the current position, and NewsPublisherImpl tells the view
 * which page to show. Scroll effects update state silently, while page-change effects emit
 * News.ChangePage, so the view can be re-synced to the stored position on request.
 */
package ru.welratec.keyauto.app.stories.container

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.welratec.keyauto.app.home.HomeFeature
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

class PostsContainerFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: PostsContainerView.Param
) : BaseFeature<PostsContainerFeature.Wish, PostsContainerFeature.Action, PostsContainerFeature.Effect, PostsContainerFeature.State, PostsContainerFeature.News>(
    initialState = State(
        news = param.news,
        currentPosition = param.itemPosition
    ),
    bootstrapper = BootstrapperImpl(param),
    wishToAction = {
        Action.Execute(it)
    },
    actor = ActorImpl(coordinatorRouter, param),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // Starts with param.news and param.itemPosition; currentPosition is the only field the reducer
    // ever changes.
    data class State(
        val stub: Int = 0,
        val news: List<NewsAndActionsResultModel>,
        val currentPosition: Int = 0
    ) {

        /**
         * Indexes the list directly, so currentPosition must lie within news; an empty list or an
         * out-of-range position throws here.
         */
        val currentNew get() = news[currentPosition]
    }

    sealed class Wish {

        data class ScrollPage(val pagePosition: Int) : Wish()

        object RestorePageState : Wish()

        object Share : Wish()

        object Finish : Wish()
    }

    sealed class Action {

        data class Execute(val wish: Wish) : Action()

        data class ChangePage(val page: Int) : Action()
    }

    sealed class Effect {

        data class PageScrolled(val page: Int) : Effect()

        data class PageChanged(val page: Int) : Effect()

        object EventSend : Effect()
    }

    sealed class News {

        object DataSetChanged : News()

        data class Base(val news: BaseFeature.BaseNews) : News()

        data class ChangePage(val page: Int) : News()
    }

    sealed class Events : CoordinatorEvent() {
        object Finish : Events()
    }

    // Emits a single ChangePage with the starting position, which becomes PageChanged and then
    // News.ChangePage so the view opens on that page.
    class BootstrapperImpl(private val param: PostsContainerView.Param) : () -> Observable<Action> {
        override fun invoke(): Observable<Action> {
            return Observable
                .merge(
                    listOf(
                        Observable.just<Action>(Action.ChangePage(param.itemPosition))
                    )
                )
                .observeOnMainThread()
        }
    }

    class ActorImpl(
        private val coordinatorRouter: CoordinatorRouter,
        private val param: PostsContainerView.Param
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Every branch emits one effect on the main thread, and Share and Finish also call the
         * coordinator router.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Action.Execute -> {
                    when (action.wish) {
                        is Wish.ScrollPage -> {
                            Observable.just(action.wish.pagePosition)
                                .map { Effect.PageScrolled(it) }
                                .observeOnMainThread()
                        }
                        is Wish.RestorePageState -> {
                            // Reuses the position stored by earlier scrolls: after ScrollPage(3),
                            // RestorePageState yields PageChanged(3) and so News.ChangePage(3).
                            Observable.just(state.currentPosition)
                                .map { Effect.PageChanged(it) }
                                .observeOnMainThread()
                        }
                        is Wish.Share -> {
                            // Read when invoke runs rather than on subscription, so an invalid
                            // position throws here instead of reaching the stream as an error.
                            val currentNew = state.currentNew

                            // The share event sends the post title as the title and the post link
                            // as the text; the event is sent only when the stream is subscribed.
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(
                                    HomeFeature.Events.Share(
                                        title = currentNew.title,
                                        text = currentNew.link
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.Finish -> {
                            Observable.fromCallable {
                                coordinatorRouter.sendEvent(Events.Finish)
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                    }
                }

                is Action.ChangePage -> {
                    // The cast widens the item type to Effect; the effect is created up front, so
                    // the io scheduler only affects where it is emitted.
                    Observable
                        .just(Effect.PageChanged(action.page) as Effect)
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                }
            }
    }

    class ReducerImpl : (State, Effect) -> State {

        /**
         * PageChanged does not write its page into state, so the bootstrap position stays the one
         * set by the initial state until a PageScrolled arrives.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.EventSend -> {
                state.copy()
            }
            is Effect.PageScrolled -> {
                state.copy(currentPosition = effect.page)
            }
            is Effect.PageChanged -> {
                state.copy()
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {

        /**
         * Returning null means no effect ever triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return null
        }
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

        /**
         * Only PageChanged reaches the view; PageScrolled and EventSend publish nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {

            return when (effect) {
                is Effect.PageChanged -> {
                    News.ChangePage(effect.page)
                }
                else -> {
                    null
                }
            }
        }
    }
}
