/*
 * Runs the splash screen as an MVI feature whose only real work starts in the bootstrapper. On
 * start it emits WelcomeTourVisible once, the actor stores true in the welcome-text preference and
 * emits EventSend, and the reducer returns an unchanged copy of the state. Wishes are wrapped into
 * Action.Execute but produce no effects. The news publisher and post-processor return null for
 * every input, so the feature publishes no news and triggers no follow-up actions.
 */
package ru.welratec.keyauto.app.splash

import android.content.Context

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Реализация фичи сплэш экрана на MVI
 */
class SplashFeature(
    context: Context,
    prefsManager: PrefsManager
) : BaseFeature<SplashFeature.Wish, SplashFeature.Action, SplashFeature.Effect, SplashFeature.State, SplashFeature.News>(
    initialState = State(),
    wishToAction = { wish: Wish -> Action.Execute(wish) },
    bootstrapper = BootstrapperImpl(),
    actor = ActorImpl(prefsManager),
    reducer = ReducerImpl(),
    newsPublisher = NewsPublisherImpl(context),
    postProcessor = PostProcessorImpl()
) {

  sealed class Wish

  sealed class Action {
    data class Execute(val wish: Wish) : Action()

    object WelcomeTourVisible : Action()
  }

  sealed class Effect {
    object EventSend : Effect()
  }

  data class State(
      val stub: Boolean = true
  )

  sealed class News {
    data class Base(val news: BaseFeature.BaseNews) : News()
  }

  class BootstrapperImpl : () -> Observable<Action> {
    /**
     * Merging a one-item list yields a single WelcomeTourVisible emission, delivered on the main
     * thread.
     */
    override fun invoke(): Observable<Action> = Observable.merge(
            listOf<Observable<Action>>(
                    Observable.just(Action.WelcomeTourVisible)
            )
    ).observeOnMainThread()
  }

  class ReducerImpl : (State, Effect) -> State {
    override fun invoke(state: State, effect: Effect): State = when (effect) {
      else -> state.copy()
    }
  }

  class ActorImpl(
      private val prefsManager: PrefsManager
  ) : (State, Action) -> Observable<out Effect> {

    override fun invoke(state: State, action: Action): Observable<out Effect> = when (action) {
      is Action.Execute -> when (action.wish) {
        else -> Observable.empty<Effect>()
      }
      is Action.WelcomeTourVisible -> {
        //Записали состояние приветственного экрана
        prefsManager.welcomeTextVisible().set(true)
        // The preference write above runs synchronously when invoke is called. subscribeOn(io)
        // only moves the emission of EventSend, which is then observed on the main thread.
        Observable.just<Effect>(Effect.EventSend)
            .subscribeOn(Schedulers.io())
            .observeOnMainThread()
      }
    }
  }

  class PostProcessorImpl : ((Action, Effect, State) -> Action?) {
    override fun invoke(action: Action, effect: Effect, state: State): Action? = when (action) {
      else -> null
    }
  }

  /** Класс для публикации новостей фичи */
  class NewsPublisherImpl(val context: Context) : ((Action, Effect, State) -> News?) {
    override fun invoke(action: Action, effect: Effect, state: State): News? = null
  }
}
