/*
 * Drives the app from its start against the test server to check session behaviour: biometric
 * unlock on the PIN screen, the headers each request carries, and the outdated-API and timeout
 * screens. Each test signs in or opens a tab through the AppTest helpers. It then checks which
 * screens are shown and what the server recorded. j52 raises the server's API version only around
 * the profile request and puts it back in finally, so a failure there cannot leave later tests
 * facing version 1.7.
 */
package ru.welratec.keyauto.jobs

import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.ui.kit.PlaceholderMascoteTimeout
import ru.welratec.keyauto.designsystem.views.InputFieldView

/** J02 (biometric unlock), J52 (outdated API), J53 (timeout) and the request rules N7-N9, from the app's start. */
class SessionJobsTest : AppTest() {

    /**
     * Waits up to ms, 15 s by default, for the named screen; on timeout the failure lists the
     * shown screens and texts.
     */
    private fun screen(name: String, ms: Long = 15_000) =
        runCatching { settle(ms) { name in shownScreens() } }.getOrElse { throw AssertionError("no $name: ${shownScreens()} ${texts()}") }

    /** The toolbar's profile button, which loads the profile from the server. */
    private fun openProfile() = tapView(all(root.findViewById<Toolbar>(R.id.toolbar)).first { it is ImageButton && it.isShown })

    /**
     * Signing in with biometrics enabled ends on the welcome tour; the returned activity becomes
     * root for the helpers that follow.
     */
    private fun signInWithBiometrics(phone: String, pin: String) {
        root = signIn(phone, pin, biometrics = true)
        screen("WelcomeTourContainerView")
    }

    @Test
    fun j02UnlockWithBiometricsAfterCancelAndUnrecognisedFinger() {
        signInWithBiometrics("+79997600002", "2580")
        // Starting the app again with a stored sign-in must land on the PIN screen, whose prompt
        // opens without a tap.
        root = start()
        screen("PinAuthView")
        // The prompt opens by itself; the user cancels it, then opens it again with the fingerprint key.
        settle { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals(root.getString(R.string.touch_id_for_app), ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        // Cancelling closes the prompt but leaves the fingerprint key visible and the PIN screen
        // in place.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        settle()
        assertTrue(root.findViewById<View>(R.id.flFingerPrint).isShown)
        screen("PinAuthView")
        tapView(root.findViewById(R.id.flFingerPrint))
        settle { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A finger that is not recognised keeps the PIN screen; only the successful authentication
        // reaches Home.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        settle()
        screen("PinAuthView")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        screen("HomeView")
    }

    @Test
    fun n7n9EveryAppRequestCarriesVersionAndDeviceHeaders() {
        openTab(R.id.navigation_service)
        // Paths under media/ are left out; the rest must include both sign-in calls and the
        // profile, and more than five paths, so the loop checks real traffic.
        val sent = server.headers().filterKeys { !it.startsWith("media/") }
        assertTrue(sent.keys.toString(), sent.keys.containsAll(listOf("auth/despatch-sms", "auth/get-token", "account/profile")) && sent.size > 5)
        // The five headers are compared as one list, with the path as the message, so a failure
        // names the request.
        sent.forEach { (path, h) ->
            assertEquals(path, listOf("application/json; version=1.6", "Android", "Android ${Build.VERSION.RELEASE}",
                "keyauto-8.2.5(2020032025)", "${Build.BRAND} ${Build.MODEL}"),
                listOf(h["Accept"], h["platform"], h["OS"], h["app-version"], h["user-device"]))
        }
    }

    @Test
    fun j52OutdatedApiLeavesOnlyUpdateScreenWhoseButtonOpensStore() {
        openTab(R.id.navigation_home)
        // The server now reports 1.7 while the app expects 1.6, so the profile answer must trigger
        // the update screen.
        server.apiVersion = "1.7"
        try {
            openProfile()
            screen("ApiUpdateView")
        } finally {
            server.apiVersion = "1.6"
        }
        // Back must not leave the update screen: it stays the only screen.
        root.onBackPressed()
        settle()
        assertEquals(listOf("ApiUpdateView"), shownScreens())
        shows("Доступна новая версия приложения.")
        tap(root.getString(R.string.view_api_update_submit))
        val store = shadowOf(root).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${root.packageName}", store.dataString)
    }

    @Test
    fun j53UnansweredRequestShowsTimeoutScreenAndTryAgainRestartsToPinAndHome() {
        openTab(R.id.navigation_home)
        // The next request, the profile load, gets no answer.
        server.holdNext.set(true)
        openProfile()
        // The app's clients give up after 15 s without an answer.
        screen("TimeoutView", 40_000)
        assertEquals(listOf("TimeoutView"), shownScreens())
        assertEquals(root.getString(R.string.timeout_message), root.findViewById<PlaceholderMascoteTimeout>(R.id.no_orders_placeholder).title)
        // Try again must send a new drive-types request, counted from this baseline, before the
        // app locks to the PIN screen.
        val probes = server.served("references/drive-types")
        tap(root.getString(R.string.resend))
        settle { server.served("references/drive-types") > probes }
        screen("PinAuthView")
        // This user declined biometrics at sign-in: no fingerprint key, no prompt.
        assertFalse(root.findViewById<View>(R.id.flFingerPrint).isShown)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        "2580".forEach { click(root, digitKey(it)) }
        screen("HomeView")
    }
}
