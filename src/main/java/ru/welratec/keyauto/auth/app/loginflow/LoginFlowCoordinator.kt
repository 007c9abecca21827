/*
 * Drives the login flow by turning feature events into screen changes. A phone number leads to the
 * code screen. A successful code check replaces that screen with PIN creation. A filled PIN opens
 * a confirmation screen that carries the first PIN. A confirmed PIN saves the session in
 * UserManager and tells the parent coordinator whether sign-in is finished or the account is being
 * deleted.
 */
package ru.welratec.keyauto.auth.app.loginflow

import android.content.Context
import ru.welratec.keyauto.auth.AuthScreens
import ru.welratec.keyauto.auth.app.loginflow.login.LoginFeature
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeFeature
import ru.welratec.keyauto.auth.app.loginflow.pin.PinFeature
import ru.welratec.keyauto.auth.app.loginflow.pin.PinInputType
import ru.welratec.keyauto.common.CommonScreens
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.navigation.coordinator.Coordinator
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.di.serverUrl
import ru.terrakok.cicerone.Router

class LoginFlowCoordinator(
    private val navigationRouter: Router,
    private val parentCoordinatorRouter: CoordinatorRouter,
    private val userManager: UserManager,
    private val context: Context,
    private val analyticManager: AnalyticsManager
) : Coordinator {

    /**
     * Events of any type not matched below fall through with no effect.
     */
    override fun consumeEvent(event: CoordinatorEvent) {
        // PinFilled passes the entered PIN inside Confirmation, so the second PIN screen has the
        // value to compare against; Finish uses backTo(null), which returns to the root screen.
        when (event) {
            is LoginFeature.Events.OpenNext ->
                navigationRouter.navigateTo(AuthScreens.LoginCode(event.phone))

            is LoginFeature.Events.OpenUserAgreement ->
                navigationRouter.navigateTo(
                    CommonScreens.PdfViewer(
                    context.getStrings()[R.string.user_agreement],
                    serverUrl(context.getStrings()[R.string.user_agreement_link])
                )
                )

            is LoginCodeFeature.Events.Authorized -> {
                // The code screen is closed before PIN creation opens, so pressing back on the PIN
                // screen does not return to code entry.
                navigationRouter.exit()
                navigationRouter.navigateTo(
                    AuthScreens.Pin(
                        PinInputType.Creation,
                        event.tokenResp.authToken,
                        event.profile
                    )
                )
                // Registration is tracked on every successful code authorization, after navigation
                // has been requested.
                analyticManager.trackRegistrationEvent()
            }

            is PinFeature.Events.PinFilled ->
                navigationRouter.navigateTo(
                    AuthScreens.Pin(
                        PinInputType.Confirmation(event.pin),
                        event.token,
                        event.profile
                    )
                )

            is PinFeature.Events.Finish -> navigationRouter.backTo(null)

            is PinFeature.Events.PinConfirmed -> {
                // The profile is written first because the check below reads deletionDate back
                // from userManager instead of from the event.
                userManager.profile = event.profile
                userManager.token = event.token
                userManager.isTouchIdEnabled = event.enableTouchId
                userManager.pin = event.pin

                // A null deletionDate means a normal sign-in; any set date sends the
                // account-in-deletion event to the parent instead.
                if (userManager.profile.deletionDate == null) parentCoordinatorRouter.sendEvent(LoginFlowView.Events.UserAuthorized)
                else parentCoordinatorRouter.sendEvent(LoginFlowView.Events.UserAccountInDeletionProcess)
            }

            is PinFeature.Events.AccountInDeletionProcess -> {

            }
        }
    }
}
