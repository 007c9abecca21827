package ru.welratec.keyauto.app.appservicestab

import android.content.Context
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import io.reactivex.Observable
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.Action
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.Effect
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.News
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.State
import ru.welratec.keyauto.app.appservicestab.AppServicesTabFeature.Wish
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.BaseFeature.BaseNews

/**
 * Each Wish is wrapped in Action.Execute, so the actor sees wishes only through that one action.
 */
class AppServicesTabFeature(context: Context) : BaseFeature<Wish, Action, Effect, State, News>(
    initialState = State(),
    bootstrapper = BootstrapperImpl(),
    wishToAction = { wish -> Action.Execute(wish) },
    actor = ActorImpl(),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(),
    newsPublisher = NewsPublisherImpl(context)
) {

    /**
     * ## Начальное событие
     */
    sealed class Wish

    /**
     * ## Действие происходящее на событие
     */
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
    }

    /**
     * ## Изменение состояния на действие
     *
     * Результат изменения состояния на действие
     */
    sealed class Effect


    /**
     * ## Сайд-эффект
     */
    sealed class News {
        /**
         * Wraps base news so the view can pass it to the shared base-news handling.
         */
        data class Base(val news: BaseNews): News()
    }

    /**
     * ## Слушаем события
     *
     * Основная функция фичи принимает текущий стейт и событие.
     * Возвращает Observable состоящий из Effect
     */
    class ActorImpl : Actor<State, Action, Effect> {
        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {
                is Action.Execute -> {
                    // Every wish yields an empty stream, so no Effect reaches the reducer and the
                    // state never changes. Each new Wish subclass needs its own branch here.
                    when (action.wish) {
                        else -> Observable.empty()
                    }
                }
            }
        }
    }

    /**
     * ## Bootstrapper
     *
     * При создании нового представления актуального состояния
     */
    class BootstrapperImpl : Bootstrapper<Action> {
        /**
         * Merging an empty list gives a stream that completes without emitting, so no action runs
         * at startup. Startup actions belong in this list.
         */
        override fun invoke(): Observable<Action> = Observable.merge(
            emptyList<Observable<Action>>()
        ).observeOnMainThread()
    }

    /**
     * ## Меняем состояние
     *
     * Текущее состояние и текущий эффект.
     * Определяет новое состояние.
     */
    class ReducerImpl : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            // copy() returns a new State equal to the current one, so every effect leaves the
            // state unchanged.
            return when (effect) {
                else -> state.copy()
            }
        }
    }


    /**
     * ##  Событие для изменений состояния.
     *
     * Текущее состояние, событие и эффект. Возвращает Action, поэтому мы можем получить различные события,
     * основанные на событиях, эффектах и состояниях.
     */
    class PostProcessorImpl : PostProcessor<Action, Effect, State> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Returning null means no follow-up action is triggered after an effect.
            return when (effect) {
                else -> null
            }
        }
    }

    /**
     * ## Сайд-эффект
     *
     * Текущее состояние и эффект. Возвращает новость.
     */
    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            // Returning null publishes no news for any effect.
            return when (effect) {
                else -> null
            }
        }
    }

    /**
     * ## Состояние
     *
     * Любой класс с набором свойств, связанным с представлением, который обязательно является неизменным.
     */
    data class State(
        val stubParam: Boolean = false
    )

}
