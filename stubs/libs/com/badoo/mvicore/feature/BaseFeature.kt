// Stand-in for MVICore's BaseFeature (not served by any registry): written from this app's callers.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * A wish becomes an action; the actor turns it into effects; each effect is reduced into a new
 * state (emitted to subscribers), may publish a news and may lead to a further action. Bootstrapper
 * actions run first. Effects are handled on the thread that emits them, one at a time.
 */
open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: Bootstrapper<Action>? = null,
    private val wishToAction: (Wish) -> Action,
    private val actor: Actor<State, Action, Effect>,
    private val reducer: Reducer<State, Effect>,
    private val postProcessor: PostProcessor<Action, Effect, State>? = null,
    private val newsPublisher: NewsPublisher<Action, Effect, State, News>? = null
) : ObservableSource<State>, Consumer<Wish>, Disposable {
    private val stateSubject = BehaviorSubject.createDefault(initialState)
    private val newsRelay = PublishRelay.create<News>()
    private val disposables = CompositeDisposable()

    val state: State get() = stateSubject.value!!
    val news: ObservableSource<News> = newsRelay

    init {
        bootstrapper?.let { disposables.add(it().subscribe(::execute)) }
    }

    override fun accept(wish: Wish) = execute(wishToAction(wish))

    private fun execute(action: Action) {
        if (!isDisposed) disposables.add(actor(state, action).subscribe { effect -> apply(action, effect) })
    }

    @Synchronized
    private fun apply(action: Action, effect: Effect) {
        if (isDisposed) return
        val newState = reducer(state, effect)
        stateSubject.onNext(newState)
        newsPublisher?.invoke(action, effect, newState)?.let(newsRelay::accept)
        postProcessor?.invoke(action, effect, newState)?.let(::execute)
    }

    override fun subscribe(observer: Observer<in State>) = stateSubject.subscribe(observer)

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
