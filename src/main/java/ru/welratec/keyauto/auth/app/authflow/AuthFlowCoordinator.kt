/*
 * Forwards PIN-auth events to the parent router as auth-flow events. Logout also resets the last
 * in-app message, and a confirmed PIN or an account being deleted also records an authorization
 * analytics event.
 */
package ru.welratec.keyauto.auth.app.authflow

import ru.welratec.keyauto.auth.app.authflow.pinauth.PinAuthFeature
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.InAppNotificationsManager
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter

internal class AuthFlowCoordinator(
    private val parentCoordinatorRouter: CoordinatorRouter,
    private val param: AuthFlowView.Param,
    private val analyticManager: AnalyticsManager,
    private val inAppNotificationsManager: InAppNotificationsManager
) : Coordinator {
    /**
     * Any event other than these three PIN-auth events is silently ignored, because this when has
     * no else branch.
     */
    override fun consumeEvent(event: CoordinatorEvent) {
        when (event) {
            is PinAuthFeature.Events.Logout -> {
                inAppNotificationsManager.updateLastMessage(null)
                parentCoordinatorRouter.sendEvent(AuthFlowView.Events.LoggedOut)
            }
            is PinAuthFeature.Events.PinConfirmed -> {
                // The destination from the flow's Param is passed on so the parent knows where to
                // go once the user is authorized. Analytics is recorded only after the event has
                // been sent.
                parentCoordinatorRouter.sendEvent(AuthFlowView.Events.UserAuthorized(param.destination))
                analyticManager.trackAuthorizationEvent()
            }
            is PinAuthFeature.Events.AccountInDeletionProcess -> {
                parentCoordinatorRouter.sendEvent(AuthFlowView.Events.UserAccountInDeletionProcess)
                analyticManager.trackAuthorizationEvent()
            }
        }
    }
}
