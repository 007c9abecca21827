package ru.welratec.keyauto

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.app.splash.SplashView
import ru.welratec.keyauto.designsystem.views.InputFieldView
import stubs.server.StandInServer

/**
 * Runs the app as a user would: the real App from the manifest, the launcher activity handing over to RootView,
 * against the stand-in server that the `keyauto.server` setting points the app at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer()
            System.setProperty("keyauto.server", server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.shutdown()
            System.clearProperty("keyauto.server")
        }
    }

    /** Starts the launcher activity, follows it to the activity it opens and lets that settle. */
    protected fun start(): RootView {
        val splash = Robolectric.buildActivity(SplashView::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        val root = Robolectric.buildActivity(RootView::class.java, next).setup().get()
        settle()
        return root
    }

    /**
     * Signs in through the login flow as a user does: phone, the captcha (its page is an outside service, so the
     * host hands the WebView's token callback a token), the SMS code that the stand-in's gateway sent, a new PIN
     * entered twice, and no to the offer of biometric sign-in.
     */
    protected fun signIn(phone: String = "+79990000001", pin: String = "1357"): RootView {
        val root = start()
        root.findViewById<InputFieldView>(R.id.inputFieldPhone).editText.setText(phone)
        click(root, R.id.btnNext)
        passCaptcha(root)
        settle { root.findViewById<View>(R.id.etCode)?.isShown == true }
        root.findViewById<TextView>(R.id.etCode).text = server.lastCode(phone)
        settle { root.findViewById<View>(R.id.flNum1)?.isShown == true }
        pin.forEach { click(root, digitKey(it)) }
        settle { "Повторите ПИН-код" in visibleTexts(root) }
        pin.forEach { click(root, digitKey(it)) }
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDeny).performClick()
        settle { root.findViewById<View>(R.id.flNum1) == null }
        return root
    }

    /** What the captcha page does when it is passed: hands its token to the app's JavaScript interface. */
    protected fun passCaptcha(root: RootView) {
        val webView = root.findViewById<WebView>(R.id.wv_captcha)
        val client = shadowOf(webView).getJavascriptInterface("NativeClient")
        client.javaClass.getMethod("onGetToken", String::class.java).invoke(client, "captcha-passed")
        settle()
    }

    protected fun digitKey(digit: Char): Int =
        listOf(R.id.flNum0, R.id.flNum1, R.id.flNum2, R.id.flNum3, R.id.flNum4, R.id.flNum5, R.id.flNum6,
            R.id.flNum7, R.id.flNum8, R.id.flNum9)[digit - '0']

    protected fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** Runs the main looper (network answers arrive from other threads) until [done] holds. */
    protected fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "the app did not settle in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** The texts the user sees on [activity]'s screen, top to bottom. */
    protected fun visibleTexts(activity: Activity): List<String> =
        textViews(activity.window.decorView).filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
