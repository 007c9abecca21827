/*
 * Builds the order screen's feature on BaseFeature. Wishes pass through unchanged as actions, and
 * the actor turns each state and action pair into a stream of effects. The same param seeds the
 * initial state and is also given to the actor, news publisher and bootstrapper, while one
 * analytics manager is shared by the actor and the news publisher.
 */
package ru.welratec.keyauto.app.order

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.repositories.ReviewRepository
import ru.welratec.keyauto.data.repositories.ServiceRepository
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel

/**
 * Passing wishToAction as { it } only compiles if Wish is a subtype of Action, so every wish is
 * handed to the actor as an action.
 */
internal class OrderFeature(
        coordinatorRouter: CoordinatorRouter,
        serviceRepository: ServiceRepository,
        reviewRepository: ReviewRepository,
        param: OrderView.Param,
        analyticManager: AnalyticsManager
) : BaseFeature<OrderFeature.Wish, OrderFeature.Action, OrderFeature.Effect, OrderFeature.State, OrderFeature.News>(
        initialState = State(param = param),
        actor = ActorImpl(coordinatorRouter,serviceRepository, reviewRepository, param, analyticManager),
        reducer = ReducerImpl(),
        wishToAction = { it },
        newsPublisher = NewsPublisherImpl(analyticManager, param),
        bootstrapper = BootstrapperImpl(param)
){
    sealed class Action {
        /**
         * The order status is nullable, so the update can carry the three unit lists without a
         * known status.
         */
        data class UpdateOrder(
                val orderId: Long,
                val orderStatus: OrderStatus?,
                val recommendations: List<OrderUnitModel>,
                val revocableCompanies: List<OrderUnitModel>,
                val advices: List<OrderUnitModel>
        ) : Action()
        /**
         * The consultant id may be null, but the date and time are always present.
         */
        data class UpdateOrderConsultant(val consultantId: Long?, val dateTime: DateTime) : Action()
    }

    // Acts as a function from state and action to effects. The stop signal below is a
    // PublishSubject, so only subscribers that are already attached see an emission, and earlier
    // emissions are not replayed.
    internal class ActorImpl(
            private val coordinatorRouter: CoordinatorRouter,
            private val serviceRepository: ServiceRepository,
            private val reviewRepository: ReviewRepository,
            private val param: OrderView.Param,
            private val analyticManager: AnalyticsManager
    ) : (State, Action) -> Observable<out Effect> {

        // Emits to stop the periodic reloading of order data
        private val interruptLoadDataSignal: PublishSubject<Unit> = PublishSubject.create()
    }
}
