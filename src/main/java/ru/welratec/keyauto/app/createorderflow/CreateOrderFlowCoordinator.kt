/*
 * Routes coordinator events from the order-add, order-summary and order-recommendations features
 * of the create-order flow. Moves between screens inside the flow drive the Cicerone router
 * directly. Finishing or completing the flow is reported to the parent coordinator router as a
 * flow event tagged with the requestCode from param. Any event not matched here is passed up to
 * the parent unchanged.
 */
package ru.welratec.keyauto.app.createorderflow

import android.util.Log

import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.app.createorderflow.orderadd.OrderAddFeature
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.OrderRecommendationsFeature
import ru.welratec.keyauto.app.createorderflow.ordersummary.OrderSummaryFeature
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.terrakok.cicerone.Router

class CreateOrderFlowCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
    private val param: CreateOrderFlowView.Param
) : Coordinator {

    override fun consumeEvent(event: CoordinatorEvent) {
        Log.d(javaClass.simpleName, "IncomingEvent: $event")
        when (event) {
            is OrderAddFeature.Events.RequestCreated -> {
                // newRootScreen replaces the whole back stack with the summary, so going back from
                // the summary cannot return to the add screen.
                navigationRouter.newRootScreen(Screens.OrderSummary(event.result.commercialRequest, event.result.revocableCompanyRequest))
            }
            is OrderAddFeature.Events.OpenOrderRecommendations -> {
                // navigateTo pushes recommendations on top of the add screen, so
                // OrderRecommendations Finish can return to it with exit.
                navigationRouter.navigateTo(Screens.OrderRecommendations(event.commercialParam, event.revocableCompanyParam, event.selectedAdvices))
            }
            is OrderAddFeature.Events.Finish -> {
                parentCoordinatorRouter.sendEvent(CreateOrderFlowView.Events.Finish(param.requestCode))
            }

            is OrderSummaryFeature.Events.Finish -> {
                parentCoordinatorRouter.sendEvent(CreateOrderFlowView.Events.RequestCreated(param.requestCode, Unit))
            }
            is OrderSummaryFeature.Events.OpenOrders -> {
                // The parent is first told that the flow created a request, and only then receives
                // the original OpenOrders event; OpenOrder below follows the same order.
                parentCoordinatorRouter.sendEvent(CreateOrderFlowView.Events.RequestCreated(param.requestCode, Unit))
                parentCoordinatorRouter.sendEvent(event)
            }
            is OrderSummaryFeature.Events.OpenOrder -> {
                parentCoordinatorRouter.sendEvent(CreateOrderFlowView.Events.RequestCreated(param.requestCode, Unit))
                parentCoordinatorRouter.sendEvent(event)
            }

            is OrderRecommendationsFeature.Events.Finish -> {
                navigationRouter.exit()
            }
            is OrderRecommendationsFeature.Events.RequestCreated -> {
                navigationRouter.newRootScreen(Screens.OrderSummary(event.commercialRequest, event.revocableCompanyRequest))
            }
            else -> {
                // Events from outside the three child features, or unmatched ones, go to the
                // parent unchanged.
                parentCoordinatorRouter.sendEvent(event)
            }
        }
    }
}
