// Stand-in for MVICore's feature elements (not served by any registry): written from this app's callers.
package com.badoo.mvicore.element

import io.reactivex.Observable

/** Actions the feature runs on its own as soon as it is created. */
typealias Bootstrapper<Action> = () -> Observable<Action>

/** Turns an action into the effects it causes, given the current state. */
typealias Actor<State, Action, Effect> = (State, Action) -> Observable<out Effect>

/** Applies one effect to the state. */
typealias Reducer<State, Effect> = (State, Effect) -> State

/** May answer an applied effect with a further action (null: none). */
typealias PostProcessor<Action, Effect, State> = (Action, Effect, State) -> Action?

/** May turn an applied effect into a one-off news (null: none). */
typealias NewsPublisher<Action, Effect, State, News> = (Action, Effect, State) -> News?
