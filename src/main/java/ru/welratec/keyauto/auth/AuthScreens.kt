/*
 * Defines the Cicerone screens for the auth and login flows. Each screen's getFragment creates its
 * view through reflection, then stores a Param under the same "param" key in the fragment
 * arguments. Any constructor values a screen holds are copied into that Param. Because each call
 * builds a new fragment, the router gets a fresh instance every time it asks.
 */
package ru.welratec.keyauto.auth

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.welratec.keyauto.auth.app.authflow.AuthFlowView
import ru.welratec.keyauto.auth.app.authflow.pinauth.PinAuthView
import ru.welratec.keyauto.auth.app.loginflow.LoginFlowView
import ru.welratec.keyauto.auth.app.loginflow.login.LoginView
import ru.welratec.keyauto.auth.app.loginflow.logincode.LoginCodeView
import ru.welratec.keyauto.auth.app.loginflow.pin.PinInputType
import ru.welratec.keyauto.auth.app.loginflow.pin.PinView
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination
import ru.terrakok.cicerone.android.support.SupportAppScreen

object AuthScreens {
    class Login : SupportAppScreen() {

        override fun getFragment(): Fragment {
            // Class.newInstance needs a public no-argument constructor on the view, and any
            // exception from that constructor passes straight to the caller.
            val fragment: Fragment = LoginView::class.java.newInstance()
            // bundleOf accepts the Param only if it is Parcelable or Serializable, otherwise it
            // throws IllegalArgumentException.
            fragment.arguments = bundleOf(
                "param" to LoginView.Param()
            )
            return fragment
        }

    }

    /**
     * The destination may be null and is passed to the Param unchanged.
     */
    class AuthFlow(private val destination: RouteDestination?) : SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment: Fragment = AuthFlowView::class.java.newInstance()
            fragment.arguments = bundleOf(
                "param" to AuthFlowView.Param(
                    destination = destination
                )
            )
            return fragment
        }

    }

    class LoginFlow : SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment: Fragment = LoginFlowView::class.java.newInstance()
            fragment.arguments = bundleOf(
                "param" to LoginFlowView.Param()
            )
            return fragment
        }

    }

    class PinAuth : SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment: Fragment = PinAuthView::class.java.newInstance()
            fragment.arguments = bundleOf(
                "param" to PinAuthView.Param()
            )
            return fragment
        }

    }

    /**
     * The phone string goes into the Param as given, with no formatting or check on it.
     */
    class LoginCode(private val phone: String) : SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment: Fragment = LoginCodeView::class.java.newInstance()
            fragment.arguments = bundleOf(
                "param" to LoginCodeView.Param(
                    phone = phone
                )
            )
            return fragment
        }

    }

    /**
     * All three values go into PinView.Param together, so the token and profile travel with the
     * input type in the fragment arguments.
     */
    class Pin(
        private val inputType: PinInputType,
        private val token: String,
        private val profile: ProfileModel
    ) : SupportAppScreen() {

        override fun getFragment(): Fragment {
            val fragment: Fragment = PinView::class.java.newInstance()
            fragment.arguments = bundleOf(
                "param" to PinView.Param(
                    inputType = inputType,
                    token = token,
                    profile = profile
                )
            )
            return fragment
        }

    }
}
