/*
 * End-to-end tests of sign-in, PIN unlock, profile editing, city choice, push settings, logout,
 * account deletion, and the outdated-API and lost-token rules. Each runs from an app start through
 * the real UI against the server from AppTest. Views are found by walking the activity's decor
 * view plus that of every showing dialog and keeping only shown views, so taps reach bottom sheets
 * too. A screen is recognised by the simple class name of a resumed, visible fragment anywhere in
 * the nested fragment tree. Outcomes are checked on screen and also by asking the server directly
 * over OkHttp with the app's token.
 */
package ru.welratec.keyauto.jobs

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.BaseApp
import ru.welratec.keyauto.designsystem.views.InputFieldView

/** Jobs J01-J09 (access and account) and the global rules N7-N8, from the app's start against the stand-in. */
class AccessJobsTest : AppTest() {

    /**
     * Read from the app's DI on each use, so it follows the current app instance.
     */
    private val userManager: UserManager get() = BaseApp.appInstance.di.direct.instance()

    /** Every shown view of the activity and of the dialogs (bottom sheets) on top of it. */
    private fun shownViews(root: RootView): List<View> =
        (listOf(root.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { tree(it) }.filter { it.isShown }

    /**
     * Matches by id across the activity and its dialogs; several views may share an id.
     */
    private fun views(root: RootView, id: Int) = shownViews(root).filter { it.id == id }

    private fun texts(root: RootView) = shownViews(root).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Depth-first list of v and all its descendants, each parent before its children.
     */
    private fun tree(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { tree(v.getChildAt(it)) } else emptyList()

    private fun shown(root: RootView, id: Int) = views(root, id).isNotEmpty()

    /**
     * Waits for the id to show, then taps the last match. The activity's views come first in
     * shownViews, so the last match is in a dialog when one on top holds that id. Settling
     * afterwards lets the tap's effects run.
     */
    private fun tap(root: RootView, id: Int) {
        settle { shown(root, id) }
        views(root, id).last().performClick()
        settle()
    }

    /** Taps the row that shows [text] (its nearest clickable parent). */
    private fun tapText(root: RootView, text: String) {
        // The wait uses visibleTexts, but the search covers only the activity's tree, not its
        // dialogs.
        settle { visibleTexts(root).contains(text) }
        var v: View = tree(root.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // The text view itself is often not clickable; climbing reaches the container that holds
        // the row's listener.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        settle()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    private fun onScreen(root: RootView, name: String) =
        fragments(root.supportFragmentManager).any { it.javaClass.simpleName == name && it.isResumed && it.isVisible }

    /**
     * Allows fifteen seconds for navigation. settle's IllegalStateException on timeout becomes an
     * AssertionError that lists the visible screens and texts, showing where the flow stopped.
     */
    private fun await(root: RootView, name: String) = try {
        settle(15_000) { onScreen(root, name) }
    } catch (e: IllegalStateException) {
        val shown = fragments(root.supportFragmentManager).filter { it.isVisible }.map { it.javaClass.simpleName }
        throw AssertionError("$name not shown; screens $shown, texts ${visibleTexts(root)}")
    }

    private fun type(root: RootView, field: Int, text: String) {
        // setText on the field's inner EditText fires its text watchers as typing would.
        views(root, field).first().let { (it as InputFieldView).editText.setText(text) }
        settle()
    }

    /**
     * One key tap per PIN character, through digitKey.
     */
    private fun enterPin(root: RootView, pin: String) = pin.forEach { click(root, digitKey(it)) }

    /** The login flow with [pin] (the lead's signIn, kept here so a simple PIN can be tried first). */
    private fun login(phone: String, pin: String = "2580", simplePin: String? = null, started: RootView? = null): RootView {
        // Phone, Next, captcha, then the SMS code typed in from the server's last code for that
        // phone. The PIN pad counts as ready once flNum1 shows.
        val root = started ?: start()
        type(root, R.id.inputFieldPhone, phone)
        click(root, R.id.btnNext)
        passCaptcha(root)
        settle { shown(root, R.id.etCode) }
        root.findViewById<TextView>(R.id.etCode).text = server.lastCode(phone)
        settle { shown(root, R.id.flNum1) }
        // When simplePin is given, it is entered first and must be refused with the simple_pin
        // message before the real PIN is entered.
        simplePin?.let {
            enterPin(root, it)
            settle { shown(root, R.id.tvPinError) }
            assertEquals(root.getString(R.string.simple_pin), root.findViewById<TextView>(R.id.tvPinError).text.toString())
        }
        // The PIN is entered twice, once for the pad's first entry and once for its confirmation.
        repeat(2) { enterPin(root, pin); settle() }
        // Robolectric reports a usable fingerprint sensor, so the app offers Touch ID: deny it.
        settle { shown(root, R.id.tvDeny) || onScreen(root, "HomeView") }
        if (shown(root, R.id.tvDeny)) tap(root, R.id.tvDeny)
        // After sign-in the welcome tour shows, and closing it through the toolbar close item
        // lands on Home.
        await(root, "WelcomeTourContainerView")
        menuItem(root, R.id.action_close)
        await(root, "HomeView")
        return root
    }

    /** Asks the stand-in directly, as another client holding the app's token. */
    private fun request(method: String, path: String, token: String = userManager.token): Pair<Int, String> {
        // The base URL comes from the keyauto.server system property; !! fails if the property is
        // unset.
        val base = System.getProperty("keyauto.server")!!.trimEnd('/')
        // OkHttp refuses a null body for methods such as POST, so non-GET calls send an empty one.
        val body = if (method == "GET") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url("$base/$path").method(method, body)
            .header("Accept", "application/json; version=${server.apiVersion}").header("Authorization", "Token $token").build()
        // use closes the response. The pair is the status code and the body text.
        return OkHttpClient().newCall(request).execute().use { it.code to it.body!!.string() }
    }

    private fun profile() = JSONObject(request("GET", "account/profile/").second)

    private fun openProfile(root: RootView) {
        openProfileFrom(root)
        await(root, "ProfileView")
        settle { shown(root, R.id.iv_edit) }
    }

    private fun menuItem(root: RootView, id: Int) {
        // Invalidating first makes the activity rebuild the toolbar menu for the current screen.
        // The assertion fails if no item handles the id.
        root.invalidateOptionsMenu()
        settle()
        assertTrue(root.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))
        settle()
    }

    /** Confirms the logout dialog (its exit action sits on the cancel-side button). */
    private fun confirmLogout(root: RootView) {
        // The latest dialog is the logout confirmation that the menu item just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        settle(15_000) { onScreen(root, "LoginView") }
    }

    @Test
    fun j01SignInRefusesInvalidPhoneAndSimplePin() {
        val root = start()
        type(root, R.id.inputFieldPhone, "+7999123")
        // A phone that is too short keeps Next disabled; the same activity then goes through the
        // full login.
        assertFalse(root.findViewById<View>(R.id.btnNext).isEnabled)
        login("+79991234501", simplePin = "1234", started = root)
        // The refused simple PIN is not stored; the stored PIN is 2580.
        assertEquals("2580", userManager.pin)
        // Compared on digits only, so the way the server formats the phone does not matter.
        assertEquals("79991234501", profile().getString("phone").filter { it.isDigit() })
    }

    @Test
    fun j01UserAgreementLinkOpensTheAgreement() {
        val root = start()
        await(root, "LoginView")
        val link = root.findViewById<TextView>(R.id.tvAgreement)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        await(root, "PdfViewerView")
        settle { root.getString(R.string.user_agreement) in texts(root) }
        // Waits until the PDF view has loaded its single page. The server must have served the
        // agreement exactly once.
        settle { root.findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.pdfView).pageCount == 1 }
        assertEquals(1, server.served("agreement"))
    }

    @Test
    fun j02UnlockWithPinAndThirdWrongPinLogsOut() {
        login("+79991234502")
        // Kept to check afterwards that the server still accepts this token.
        val token = userManager.token
        // A new start with a saved session opens the PIN screen instead of login.
        var root = start()
        await(root, "PinAuthView")
        enterPin(root, "1111")
        settle { shown(root, R.id.tvPinError) }
        assertEquals(root.getString(R.string.invalid_pin), root.findViewById<TextView>(R.id.tvPinError).text.toString())
        enterPin(root, "2580")
        await(root, "HomeView")
        root = start()
        await(root, "PinAuthView")
        // Three wrong PINs in a row lead back to Login and empty the local token.
        repeat(3) { enterPin(root, "1111") }
        settle(15_000) { onScreen(root, "LoginView") }
        assertEquals("", userManager.token)
        // The old token still works on the server, so this sign-out is local only.
        assertEquals(200, request("GET", "account/profile/", token).first)
    }

    @Test
    fun j03EditProfileSavesNameEmailBirthdayCity() {
        val root = login("+79991234503")
        openProfile(root)
        // Number of profile loads so far, used to wait for the edit screen's own load.
        val loads = server.served("account/profile")
        tap(root, R.id.iv_edit)
        await(root, "ProfileEditView")
        // The screen reloads the profile and puts the loaded values over any edit made before it arrives.
        settle { server.served("account/profile") > loads }
        // The sleep gives that late overwrite time to land before typing starts.
        Thread.sleep(300)
        settle()
        type(root, R.id.inputFieldName, "Петров Иван Сергеевич")
        type(root, R.id.inputFieldMail, "ivan@")
        // An incomplete email disables Save.
        assertFalse(root.findViewById<View>(R.id.btnSave).isEnabled)
        type(root, R.id.inputFieldMail, "ivan@example.ru")
        tap(root, R.id.selectFieldBirthday)
        // The month is 1-based here (5 is May), matching the saved 1990-05-17.
        pickDate(root, 1990, 5, 17)
        tap(root, R.id.selectFieldCity)
        await(root, "CitiesView")
        val city = chooseCity(root, 1)
        await(root, "ProfileEditView")
        // Waits for Save to become enabled after returning from the city list.
        settle { root.findViewById<View>(R.id.btnSave).isEnabled }
        tap(root, R.id.btnSave)
        await(root, "ProfileView")
        val saved = profile()
        // The server's profile must hold all four edits. The screen must then show them, with the
        // city and the year inside longer texts.
        assertEquals(listOf("Петров Иван Сергеевич", "ivan@example.ru", "1990-05-17", city),
            listOf(saved.getString("name"), saved.getString("email"), saved.getString("birthday"), saved.getJSONObject("city").getString("name")))
        settle { visibleTexts(root).containsAll(listOf("Петров Иван Сергеевич", "ivan@example.ru")) }
        assertTrue(visibleTexts(root).any { city in it })
        assertTrue(visibleTexts(root).any { "1990" in it })
    }

    /** Picks the [n]th city of the list (its name as the screen shows it) and applies it. */
    private fun chooseCity(root: RootView, n: Int): String {
        // Waits until the last recycler has more than n children. n counts laid-out rows, so 1 is
        // the second row shown.
        settle { (views(root, R.id.recycler).lastOrNull() as? ViewGroup)?.childCount ?: 0 > n }
        val row = (views(root, R.id.recycler).last() as ViewGroup).getChildAt(n)
        // The row's first non-blank text is taken as the city name, so callers can compare it with
        // the saved profile.
        val name = tree(row).filterIsInstance<TextView>().first { it.text.isNotBlank() }.text.toString()
        row.performClick()
        settle()
        // Tapped only when an apply button shows after the choice.
        if (shown(root, R.id.btnApply)) tap(root, R.id.btnApply)
        return name
    }

    private fun pickDate(root: RootView, year: Int, month: Int, day: Int) {
        // Reflection reaches the picker's private dateSelector and selects UTC midnight of the
        // date in epoch milliseconds, the form MaterialDatePicker uses for days. The confirm
        // button is then pressed.
        val picker = fragments(root.supportFragmentManager)
            .first { it is com.google.android.material.datepicker.MaterialDatePicker<*> } as com.google.android.material.datepicker.MaterialDatePicker<*>
        val field = picker.javaClass.getDeclaredField("dateSelector").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(picker) as com.google.android.material.datepicker.DateSelector<Long>)
            .select(java.time.LocalDate.of(year, month, day).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli())
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle()
    }

    @Test
    fun j04HomeCityFromPromptThenFromChip() {
        val root = login("+79991234504")
        // btnSelect is Home's prompt to choose a city.
        tap(root, R.id.btnSelect)
        await(root, "CitiesView")
        val first = chooseCity(root, 1)
        await(root, "HomeView")
        // Waits first for the server to save the chosen city, then for the chip to show it.
        settle { profile().optJSONObject("city")?.getString("name") == first }
        settle { root.findViewById<TextView>(R.id.cityPicker).text.contains(first) }
        tap(root, R.id.cityPicker)
        await(root, "CitiesView")
        // A different row, 2, so that the second choice is a change.
        val second = chooseCity(root, 2)
        await(root, "HomeView")
        settle { profile().optJSONObject("city")?.getString("name") == second }
        settle { root.findViewById<TextView>(R.id.cityPicker).text.contains(second) }
    }

    private fun scrollProfile(root: RootView, position: Int) {
        (views(root, R.id.recycler).first() as RecyclerView).scrollToPosition(position)
        settle()
    }

    @Test
    fun j05PushSwitchesPatchProfile() {
        val root = login("+79991234505")
        openProfile(root)
        scrollProfile(root, 1)
        tap(root, R.id.ivArrow)
        // Tapping the arrow reveals the push section's two check boxes.
        settle { views(root, R.id.checkBox).size == 2 }
        // Both switches write the one send_service_push flag: each click saves that switch's new state.
        repeat(2) { i ->
            val box = views(root, R.id.checkBox)[i] as CompoundButton
            val before = profile().getBoolean("send_service_push")
            box.performClick()
            val wanted = box.isChecked
            settle { profile().getBoolean("send_service_push") == wanted }
            // The first switch must change the saved flag. For the second switch, its new state
            // may already equal the saved flag.
            if (i == 0 && wanted == before) fail("the service switch did not change the saved flag")
        }
        // A second toggle of the news switch saves its state back.
        val news = views(root, R.id.checkBox)[1] as CompoundButton
        news.performClick()
        // runCatching turns settle's timeout into a clear failure message.
        runCatching { settle { profile().getBoolean("send_service_push") == news.isChecked } }
            .onFailure { fail("the second news toggle did not save ${news.isChecked}") }
    }

    @Test
    fun j06LogoutClearsUserAndServerToken() {
        val root = login("+79991234506")
        val token = userManager.token
        openProfile(root)
        // The logout item sits in the profile screen's toolbar menu.
        menuItem(root, R.id.action_logout)
        confirmLogout(root)
        assertEquals("", userManager.token)
        // The server must come to reject the old token with 401, so logout ends the server session
        // as well.
        settle { request("GET", "account/profile/", token).first == 401 }
    }

    @Test
    fun j07DeleteAccountShowsConfigTextAndDeletionScreen() {
        val root = login("+79991234507")
        openProfile(root)
        tap(root, R.id.tb_delete_profile)
        // The warning is read from the server's config, and the screen must show that text.
        val warning = JSONObject(request("GET", "config").second).getString("account_deletion_text")
        settle { shown(root, R.id.btn_delete) && texts(root).any { warning in it } }
        tap(root, R.id.btn_delete)
        await(root, "ProfileDeleteView")
        // Tapping delete sets a deletion_date on the server's profile.
        assertFalse(profile().isNull("deletion_date"))
        assertTrue(shown(root, R.id.btn_cancel_delete))
        val placeholder = views(root, R.id.placeholder_view).single()
        // The placeholder must have a real size, meaning it was actually laid out.
        assertTrue("placeholder ${placeholder.width}x${placeholder.height}", placeholder.width > 0 && placeholder.height > 0)
    }

    @Test
    fun j08UnlockWhilePendingDeletionThenCancelIt() {
        val first = login("+79991234510")
        // Deletion is requested directly on the server, outside the app; 204 means it was
        // accepted.
        assertEquals(204, request("DELETE", "account/profile/").first)
        // The app decides from the profile it stored; opening Profile refreshes it from the server.
        openProfile(first)
        val root = start()
        await(root, "PinAuthView")
        enterPin(root, "2580")
        // Unlocking with a deletion pending leads to the deletion screen, not Home.
        await(root, "ProfileDeleteView")
        tap(root, R.id.btn_cancel_delete)
        await(root, "ProfileView")
        // Cancelling clears deletion_date on the server and returns to a profile that shows the
        // phone.
        assertTrue(profile().isNull("deletion_date"))
        settle { visibleTexts(root).any { "+7" in it || "999" in it } }
    }

    @Test
    fun j09ReportProblemUrlFromPhoneAndEmail() {
        val root = login("+79990000001")
        openProfile(root)
        scrollProfile(root, 2)
        tapText(root, root.getString(R.string.report_a_problem))
        await(root, "ReportProblemWebView")
        val p = profile()
        val url = shadowOf(views(root, R.id.webView).first() as WebView).lastLoadedUrl
        // The web view loads report_a_problem_link formatted with the profile's phone and email as
        // the server returns them.
        assertEquals(root.getString(R.string.report_a_problem_link, p.getString("phone"), p.getString("email")), url)
    }

    @Test
    fun globalRulesOutdatedApiAndLostToken() {
        val root = login("+79991234508")
        // An API version the app does not support sends the next request to the update screen. The
        // finally block restores 1.6 so later steps and tests use the normal version.
        server.apiVersion = "9.9"
        try {
            openProfileFrom(root)
            await(root, "ApiUpdateView")
        } finally {
            server.apiVersion = "1.6"
        }
        assertTrue(shown(root, R.id.btnSubmit))
        // A fresh start unlocks with the PIN again once the version is back to normal.
        val again = start()
        await(again, "PinAuthView")
        enterPin(again, "2580")
        await(again, "HomeView")
        // The session is ended on the server outside the app. The next profile request must then
        // sign the app out to Login and empty its token.
        assertEquals(204, request("DELETE", "auth/logout/").first)
        openProfileFrom(again)
        settle(15_000) { onScreen(again, "LoginView") }
        assertEquals("", userManager.token)
    }

    private fun openProfileFrom(root: RootView) {
        // Taps the first shown image button in the toolbar, which opens the profile.
        tree(root.findViewById<Toolbar>(R.id.toolbar)).first { it is ImageButton && it.isShown }.performClick()
        settle()
    }
}
