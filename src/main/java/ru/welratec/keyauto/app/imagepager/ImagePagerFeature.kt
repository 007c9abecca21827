/*
 * Keeps an image pager's state, which is the image list and the selected index, and reports page
 * changes and closing to the coordinator router. Each wish is wrapped in an Execute action. The
 * actor sends a coordinator event as a side effect and emits effects, and the reducer folds
 * PageScrolled into the selected index. Initial state comes from the view's Param, whose
 * requestCode is attached to every scroll result sent to the router.
 */
package ru.welratec.keyauto.app.imagepager

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.Action
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.Action.Execute
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.Effect
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.Effect.EventSend
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.News
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.State
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature.Wish
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult.Ok
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.BaseFeature.BaseNews

/**
 * Бизнес-логика просмотра изображения.
 */
class ImagePagerFeature(
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    param: ImagePagerView.Param
) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(param.images, param.currentIndex),
    wishToAction = ::Execute,
    actor = ActorImpl(context, coordinatorRouter, param),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
) {

    sealed class News {

        data class Base(
            val news: BaseNews
        ) : News()
    }

    sealed class Wish {
        /**
         * Событие смены страницы.
         */
        data class ScrollPage(val pagePosition: Int) : Wish()

        /**
         * Событие закрытия экрана.
         */
        object Close : Wish()
    }

    sealed class Action {
        /**
         * Holds the wish unchanged; the constructor reference passed as wishToAction makes this
         * the only action the actor receives.
         */
        data class Execute(val wish: Wish) : Action()
    }

    sealed class Effect {
        data class PageScrolled(val page: Int) : Effect()
        object EventSend : Effect()
    }

    /**
     * selectedImageIndex starts at param.currentIndex and afterwards holds the pagePosition of the
     * latest ScrollPage wish.
     */
    data class State(
        val images: List<String>,
        val selectedImageIndex: Int
    )

    /**
     * Класс описывает возвращаемый результат.
     */
    sealed class Events : CoordinatorEvent() {

        /**
         * Событие возвращает номер страницы просмотра.
         */
        data class ScrollPageResult(val result: ReturnResult<Int>) : Events()

        /**
         * Событие закрытия фичи.
         */
        object Close : Events()
    }

    class NewsPublisherImpl(
        val context: Context
    ) : (Action, Effect, State) -> News? {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return null
        }
    }

    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State {
            // Only PageScrolled changes state; EventSend yields a copy equal to the old state.
            return when (effect) {
                is Effect.PageScrolled ->
                    state.copy(selectedImageIndex = effect.page)

                Effect.EventSend ->
                    state.copy()
            }
        }
    }

    class ActorImpl(
        private val context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val param: ImagePagerView.Param
    ) : (State, Action) -> Observable<out Effect> {
        /**
         * The when is exhaustive over the sealed Action and Wish types, and each branch defers its
         * router call until the returned Observable is subscribed.
         */
        override fun invoke(state: State, action: Action): Observable<out Effect> =
            when (action) {
                is Execute ->
                    when (action.wish) {
                        is Wish.ScrollPage -> Observable.fromCallable<Effect> {
                            val wishData = action.wish as Wish.ScrollPage
                            // ScrollPage emits two effects in order, EventSend after the router
                            // has received the result and then PageScrolled; e.g. position 3 sends
                            // Ok(requestCode, 3) and then sets selectedImageIndex to 3.
                            coordinatorRouter.sendEvent(Events.ScrollPageResult(Ok(param.requestCode, wishData.pagePosition)))
                            EventSend
                        }.concatWith(Observable.just(Effect.PageScrolled((action.wish as Wish.ScrollPage).pagePosition)))

                        is Wish.Close -> Observable.fromCallable {
                            // Close emits only EventSend, so state stays unchanged, and unlike the
                            // scroll branch its result passes through observeOnMainThread.
                            coordinatorRouter.sendEvent(Events.Close)
                            EventSend
                        }.observeOnMainThread()

                        else -> Observable.empty<Effect>().observeOnMainThread()
                    }
            }
    }
}
