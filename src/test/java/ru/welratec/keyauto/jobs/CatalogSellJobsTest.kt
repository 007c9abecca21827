package ru.welratec.keyauto.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.designsystem.views.InputFieldView

/** Jobs J31-J47: the car catalogue, buying, loans, trade-in, selling my car and insurance (a tall screen shows whole lists). */
@Config(qualifiers = "w400dp-h4000dp")
class CatalogSellJobsTest : AppTest() {

    private lateinit var root: RootView
    private val PHONE = "+79990000001"

    /** Signs in with the seed account and opens the bottom tab [tab]. */
    private fun open(tab: Int = R.id.navigation_catalog) {
        root = signIn(PHONE, "2580")
        // The first sign-in opens the welcome tour (J11); back closes it.
        waitFor("Запишитесь на любой ремонт", 15_000)
        root.onBackPressed()
        runCatching { settle(15_000) { root.findViewById<View>(R.id.nav_view) != null } }.onFailure { throw AssertionError("no tabs: " + texts()) }
        root.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        settle()
    }

    /** The shown dialogs (top first) and the activity's window. */
    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() + root.window.decorView

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun shownTexts(): List<TextView> = roots().flatMap { all(it) }.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }

    private fun texts(): List<String> = shownTexts().map { it.text.toString() }

    /** Waits until [text] is shown; fails with what the screen shows. */
    private fun waitFor(text: String, ms: Long = 8000) =
        runCatching { settle(ms) { texts().any { it.contains(text) } } }.getOrElse { throw AssertionError("no '$text' in " + texts()) }

    private fun pause(ms: Long = 1500) = runCatching { settle(ms) { false } }

    /** Taps the first shown text containing [text] (its nearest clickable ancestor). */
    private fun tap(text: String) {
        waitFor(text)
        var v: View? = shownTexts().first { it.text.contains(text) }
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "'$text' is not clickable" }.performClick()
        settle()
    }

    private fun shownScreens(fm: FragmentManager = root.supportFragmentManager): List<String> =
        fm.fragments.filter { it.isResumed && it.isVisible }.flatMap { listOf(it.javaClass.simpleName) + shownScreens(it.childFragmentManager) }

    private fun shows(vararg t: String) = t.forEach { x -> assertTrue("'$x' in ${texts()}", texts().any { it.contains(x) }) }

    private fun hides(vararg t: String) = t.forEach { x -> assertFalse("'$x' in ${texts()}", texts().any { it.contains(x) }) }

    /** J31: the catalogue shows the server's count and collections; "show" and a collection open the matching car lists. */
    @Test
    fun j31BrowseCatalog() {
        open()
        waitFor("Показать 8 авто")
        shows("Семейные кроссоверы", "До 2,5 млн")
        tap("Показать 8 авто")
        waitFor("Solaris")
        shows("Kia Rio", "Skoda Octavia", "1 150 000,00 ₽")
        root.onBackPressed()
        pause()
        tap("Семейные кроссоверы")
        waitFor("Sportage")
        shows("RAV4", "Creta")
        hides("Solaris", "Camry")
    }

    /** The count follows each quick toggle, as the server counts the filtered cars. */
    @Test
    fun j31CountFollowsQuickToggles() {
        open()
        waitFor("Показать 8 авто")
        tap("С пробегом")
        waitFor("Показать 5 авто")
        tap("С пробегом")
        waitFor("Показать 8 авто")
    }

    /** J34: a car's detail shows the server's price, specification and selling dealership. J35: a buy request from it. */
    @Test
    fun j34InspectCarAndJ35RequestToBuy() {
        open()
        tap("Показать 8 авто")
        tap("Kia Rio")
        waitFor("Тип двигателя:")
        shows("1 950 000,00", "2 050 000,00", "Седан", "Автоматическая", "Белый", "Kia Центр Краснодар", "ул. Уральская, 99")
        tap("Заявка")
        waitFor("Оставить заявку")
        shows("Kia Rio", "Иван Петров", "+79990000001")
        tap("Оставить заявку")
        settle { shownScreens().contains("CarPurchaseSuccessView") }
        hides("Оставить заявку")
        shows("Заявка на покупку")
    }
}
