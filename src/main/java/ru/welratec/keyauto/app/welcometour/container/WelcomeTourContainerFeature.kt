/*
 * Drives a four-page welcome tour on top of BaseFeature, which turns wishes into actions, actions
 * into effects, and effects into state and news. At start the bootstrapper emits InitPages, and
 * the actor answers it by building the page list, which the reducer stores in State. Every wish is
 * wrapped in Action.Execute: scrolling updates the current position, and finishing sends a Finish
 * event through the coordinator router. PageChanged is the only effect the news publisher turns
 * into news, and the post processor never chains a further action.
 */
package ru.welratec.keyauto.app.welcometour.container

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

/**
 * Wires the nested implementations into BaseFeature; the router is passed only to the actor and
 * the context only to the news publisher.
 */
class WelcomeTourContainerFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context
) : BaseFeature<WelcomeTourContainerFeature.Wish, WelcomeTourContainerFeature.Action, WelcomeTourContainerFeature.Effect, WelcomeTourContainerFeature.State, WelcomeTourContainerFeature.News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { Action.Execute(it) },
    actor = ActorImpl(
        coordinatorRouter = coordinatorRouter
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    // welcomeTourItemModels stays null until a PagesCreated effect is reduced, so readers must
    // treat null as not yet built; currentPosition starts at 0 and follows the last ScrollPage.
    data class State(
        val stub: Int = 0,
        val welcomeTourItemModels: List<WelcomeTourItemModel>? = null,
        val currentPosition: Int = 0
    )

    sealed class Wish {
        data class ScrollPage(val pagePosition: Int) : Wish()
        data object Finish : Wish()
    }

    sealed class Effect {
        data class PageScrolled(val page: Int) : Effect()
        data class PageChanged(val page: Int) : Effect()
        data class PagesCreated(val welcomeTourItemModels: List<WelcomeTourItemModel>) : Effect()
        data object EventSend : Effect()
    }

    sealed class News() {
        data object DataSetChanged : News()
        data class Base(val news: BaseFeature.BaseNews) : News()
        data class ChangePage(val page: Int) : News()
    }

    sealed class Action {
        data object InitPages : Action()
        data class Execute(val wish: Wish) : Action()
        data class ChangePage(val page: Int) : Action()
    }

    // Events sent through the coordinator router; the actor sends Finish when it handles
    // Wish.Finish.
    sealed class Events : CoordinatorEvent() {
        data object Finish : Events()
    }

    class BootstrapperImpl : () -> Observable<Action> {
        override operator fun invoke(): Observable<Action> {
            // Merges a single one-shot source, so the feature gets exactly one InitPages action
            // when it starts, delivered on the main thread.
            val bootstrapperList = Observable.merge<Action>(
                listOf(
                    Observable.just(Action.InitPages)
                )
            )
            return bootstrapperList.observeOnMainThread()
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        /**
         * Only PageScrolled and PagesCreated change state; EventSend and PageChanged return an
         * equal copy. For example, ScrollPage(2) becomes PageScrolled(2), which sets
         * currentPosition to 2.
         */
        override operator fun invoke(
            state: State,
            effect: Effect
        ): State = when (effect) {
            is Effect.EventSend -> state.copy()
            is Effect.PageScrolled -> state.copy(
                currentPosition = effect.page
            )
            is Effect.PageChanged -> state.copy()
            is Effect.PagesCreated -> {
                // Replaces the whole list rather than appending to it, so a repeated InitPages
                // still leaves four pages, not eight.
                state.copy(welcomeTourItemModels = effect.welcomeTourItemModels)
            }
        }
    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Returns null for every input, so no effect triggers a follow-up action.
         */
        override operator fun invoke(action: Action, effect: Effect, state: State): Action? = null
    }

    class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {
        /**
         * Maps PageChanged(page) to ChangePage(page) news, so page 3 gives ChangePage(3); every
         * other effect publishes nothing.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.PageChanged -> News.ChangePage(effect.page)
                else -> null
            }
        }
    }

    class ActorImpl(private val coordinatorRouter: CoordinatorRouter) : (State, Action) -> Observable<out Effect> {
        override operator fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> when (val wish = action.wish) {
                    is Wish.ScrollPage -> Observable.just(wish.pagePosition)
                        .map { Effect.PageScrolled(page = it) }
                        .observeOnMainThread()
                    is Wish.Finish -> Observable
                        .fromCallable {
                            // fromCallable defers the router call until subscription, so the event
                            // is sent once per subscription and then EventSend is emitted.
                            coordinatorRouter.sendEvent(Events.Finish)
                            Effect.EventSend
                        }
                        .observeOnMainThread()
                }
                is Action.ChangePage -> {
                    // Subscribed on the io scheduler but observed on the main thread, so the
                    // effect still reaches the reducer on the main thread.
                    Observable.just(Effect.PageChanged(page = action.page))
                        .subscribeOn(Schedulers.io())
                        .observeOnMainThread()
                }
                is Action.InitPages -> {
                    // Builds the pages in display order with ids 0 to 3; only the last page has
                    // isLastPage set to true.
                    val list = mutableListOf<WelcomeTourItemModel>()
                    list.add(
                        WelcomeTourItemModel(
                            id = 0,
                            imageId = R.drawable.ic_welcome_tour_page_one,
                            text = "Запишитесь на любой ремонт прямо здесь",
                            isLastPage = false
                        )
                    )
                    list.add(
                        WelcomeTourItemModel(
                            id = 1,
                            imageId = R.drawable.ic_welcome_tour_page_two,
                            text = "Подберите и забронируйте автомобиль",
                            isLastPage = false
                        )
                    )
                    list.add(
                        WelcomeTourItemModel(
                            id = 2,
                            imageId = R.drawable.ic_welcome_tour_page_three,
                            text = "Выберите подходящую акцию для вашего авто",
                            isLastPage = false
                        )
                    )
                    list.add(
                        WelcomeTourItemModel(
                            id = 3,
                            imageId = R.drawable.ic_welcome_tour_page_four,
                            text = "Оплатите любую услугу онлайн",
                            isLastPage = true
                        )
                    )
                    // Emits the list once as PagesCreated; unlike the other branches it sets no
                    // scheduler, so it emits on whichever thread subscribes.
                    Observable.just(list)
                        .map { Effect.PagesCreated(it) }
                }
            }
        }

    }
}
