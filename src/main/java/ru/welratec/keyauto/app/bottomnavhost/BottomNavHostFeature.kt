/*
 * Keeps the bottom navigation host's services-to-pay count and services badge in a State held by
 * BaseFeature, which receives the initial State and one implementation of each pipeline stage. The
 * bootstrapper turns each value of the BadgeManager count stream into an action, and the
 * CheckForBadges wish becomes a badge refresh. ActorImpl turns each action into effects, and
 * ReducerImpl folds those effects into State. The news publisher and post-processor return null
 * for every effect, so no News or follow-up action leaves this feature.
 */
package ru.welratec.keyauto.app.bottomnavhost

import android.content.Context

import io.reactivex.Observable

import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.Action
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.ActorImpl
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.BootstrapperImpl
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.Effect
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.News
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.NewsPublisherImpl
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.PostProcessorImpl
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.ReducerImpl
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.State
import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostFeature.Wish
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.BadgeManager

class BottomNavHostFeature(
    context: Context,
    badgeManager: BadgeManager,
) : BaseFeature<Wish, Action, Effect, State, News>(
    State(),
    BootstrapperImpl(badgeManager),
    { wish ->
        when (wish) {
            // CheckForBadges is the only wish and it maps straight to RefreshBadges, so this
            // mapper never produces Action.Execute.
            Wish.CheckForBadges -> Action.RefreshBadges
        }
    },
    ActorImpl(badgeManager),
    ReducerImpl(),
    PostProcessorImpl(),
    NewsPublisherImpl(context)
) {

    sealed class Wish {
        data object CheckForBadges : Wish()
    }

    // servicesToPayCount starts at 0 and servicesBadgeModel at null until the first matching
    // effect arrives; the reducer never writes stub.
    data class State(
        val stub: Boolean? = null,
        val servicesToPayCount: Int = 0,
        val servicesBadgeModel: ServicesBadgeModel? = null,
    )

    sealed class Effect {
        data class BadgeRefreshed(val badge: ServicesBadgeModel) : Effect()
        data class BadgeRefreshingError(val throwable: RequestResult.Error) : Effect()
        data class ServicesToPayCountChanged(val servicesToPayCount: Int) : Effect()
        data object EventSend : Effect()
    }

    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        data class RefreshServiceToPayCount(val servicesToPayCount: Int) : Action()
        data object RefreshBadges : Action()
    }

    sealed class News {
        data class Base(val news: BaseFeature.BaseNews) : News()
    }

    class BootstrapperImpl(
        private val badgeManager: BadgeManager,
    ) : () -> Observable<Action> {

        /**
         * Each value from the manager's count stream becomes a RefreshServiceToPayCount action.
         * For example, a count of 3 gives RefreshServiceToPayCount(3), and after the actor and
         * reducer, servicesToPayCount becomes 3. Merging a one-element list passes that single
         * stream through unchanged before it is moved to the main thread.
         */
        override fun invoke(): Observable<Action> {
            val servicesObserve =
                badgeManager.totalServicesToPayCountObservable.map<Action> { Action.RefreshServiceToPayCount(it) }
            return Observable.merge(
                listOf(servicesObserve)
            ).observeOnMainThread()
        }
    }


    class ActorImpl(
        private val badgeManager: BadgeManager,
    ) : (State, Action) -> Observable<out Effect> {

        /**
         * Execute yields an empty stream, so it produces no effect. For RefreshBadges, the two
         * mapResult lambdas build BadgeRefreshed from a ServicesBadgeModel and
         * BadgeRefreshingError from a RequestResult.Error, so a failed sync reaches the reducer as
         * an effect.
         */
        override fun invoke(state: State, action: Action): Observable<Effect> = when (action) {
            is Action.Execute -> Observable.empty()
            is Action.RefreshServiceToPayCount -> {
                val servicesObserve = Observable.just<Effect>(
                    Effect.ServicesToPayCountChanged(action.servicesToPayCount)
                )
                servicesObserve
                    //Работаем с результатом на главном потоке
                    .observeOnMainThread()
            }
            is Action.RefreshBadges -> badgeManager.syncServicesToPayBadge().mapResult(
                { Effect.BadgeRefreshed(badge = it) },
                { Effect.BadgeRefreshingError(throwable = it) },
            ).observeOnMainThread()
        }
    }

    class NewsPublisherImpl(
        val context: Context,
    ) : (Action, Effect, State) -> News? {

        /**
         * The when has only an else branch, so every effect maps to null and no News is published.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? = when (effect) {
            else -> null
        }


    }

    class PostProcessorImpl : (Action, Effect, State) -> Action? {
        /**
         * Every effect maps to null here, so no effect triggers a follow-up action.
         */
        override fun invoke(action: Action, effect: Effect, state: State): Action? = when (effect) {
            else -> null
        }
    }

    sealed class Events : CoordinatorEvent()

    class ReducerImpl : (State, Effect) -> State {

        /**
         * BadgeRefreshingError returns an unchanged copy, so a failed refresh keeps the previously
         * loaded servicesBadgeModel rather than clearing it. EventSend is handled the same way,
         * though ActorImpl never emits it.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.BadgeRefreshed -> state.copy(
                servicesBadgeModel = effect.badge
            )
            is Effect.ServicesToPayCountChanged -> state.copy(
                servicesToPayCount = effect.servicesToPayCount
            )
            is Effect.BadgeRefreshingError -> state.copy()
            is Effect.EventSend -> state.copy()
        }
    }
}
