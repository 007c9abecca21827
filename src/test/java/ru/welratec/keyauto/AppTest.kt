package ru.welratec.keyauto

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.app.splash.SplashView
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.BaseApp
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
     * entered twice, and no (or, with [biometrics], yes) to the offer of biometric sign-in.
     */
    protected fun signIn(phone: String = "+79990000001", pin: String = "1357", biometrics: Boolean = false): RootView {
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
        ShadowDialog.getLatestDialog().findViewById<View>(if (biometrics) R.id.tvConfirm else R.id.tvDeny).performClick()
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

    /** The activity the job tests drive. */
    protected lateinit var root: RootView

    /** Signs in with the seed account, closes the welcome tour that the first sign-in opens (J11), selects [tab]. */
    protected fun openTab(tab: Int, phone: String = "+79990000001", pin: String = "2580") {
        root = signIn(phone, pin)
        waitFor("Запишитесь на любой ремонт", 15_000)
        root.onBackPressed()
        runCatching { settle(15_000) { root.findViewById<View>(R.id.nav_view) != null } }.onFailure { throw AssertionError("no tabs: " + texts()) }
        selectTab(tab)
    }

    protected fun selectTab(id: Int) {
        root.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        settle()
    }

    /** The shown dialogs (top first) and the activity's window. */
    protected fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() + root.window.decorView

    protected fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    protected fun shownTexts(): List<TextView> = roots().flatMap { all(it) }.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }

    protected fun texts(): List<String> = shownTexts().map { it.text.toString() }

    /** The shown text views saying [text]: exact ones first, then those containing it; top window first. */
    protected fun matches(text: String): List<TextView> = shownTexts()
        .let { l -> l.filter { it.text.toString() == text } + l.filter { it.text.toString() != text && it.text.toString().contains(text) } }

    /** Waits until [text] is shown; fails with what the screen shows. */
    protected fun waitFor(text: String, ms: Long = 10_000) =
        runCatching { settle(ms) { matches(text).isNotEmpty() } }.getOrElse { throw AssertionError("no '$text' in " + texts()) }

    protected fun pause(ms: Long = 1500) = runCatching { settle(ms) { false } }

    /** Taps [view] (its nearest clickable ancestor). */
    protected fun tapView(view: View) {
        checkNotNull(generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }) { "$view is not clickable" }.performClick()
        settle()
    }

    /** Taps the on-screen text [text] (the first match inside a clickable view). */
    protected fun tap(text: String) {
        waitFor(text)
        val target = matches(text).firstNotNullOfOrNull { t -> generateSequence(t as View) { it.parent as? View }.firstOrNull { it.isClickable } }
        checkNotNull(target) { "'$text' is not clickable" }.performClick()
        settle()
    }

    protected fun shownScreens(fm: FragmentManager = root.supportFragmentManager): List<String> =
        fm.fragments.filter { it.isResumed && it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + shownScreens(it.childFragmentManager) }

    protected fun shows(vararg t: String) = t.forEach { x -> assertTrue("'$x' in ${texts()}", texts().any { it.contains(x) }) }

    protected fun hides(vararg t: String) = t.forEach { x -> assertFalse("'$x' in ${texts()}", texts().any { it.contains(x) }) }

    /** Asks the stand-in server as another client holding the signed-in user's token. */
    protected fun api(method: String, path: String, json: String? = null): String {
        val token = BaseApp.appInstance.di.direct.instance<UserManager>().token
        val req = Request.Builder().url(System.getProperty("keyauto.server") + path)
            .header("Authorization", "Token $token").header("Accept", "application/json; version=${server.apiVersion}")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(req).execute().use { it.body!!.string() }
    }

    /** Pulls the shown list down: the swipe layout shows its spinner and calls its refresh listener. */
    protected fun pull(): SwipeRefreshLayout {
        val swipe = roots().flatMap { all(it) }.first { it.id == R.id.swipe && it.isShown } as SwipeRefreshLayout
        swipe.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        return swipe
    }

    /** Taps star [n] of the rating bar [bar]. */
    protected fun star(bar: View, n: Int) {
        val x = bar.paddingLeft + (n - 0.5f) * bar.resources.displayMetrics.density * 20
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 5f, 0)) }
    }
}
