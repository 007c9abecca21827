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

    private val PHONE = "+79990000001"

    /** J31: the catalogue shows the server's count and collections; "show" and a collection open the matching car lists. */
    @Test
    fun j31BrowseCatalog() {
        openTab(R.id.navigation_catalog)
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
        openTab(R.id.navigation_catalog)
        waitFor("Показать 8 авто")
        tap("С пробегом")
        waitFor("Показать 5 авто")
        tap("С пробегом")
        waitFor("Показать 8 авто")
    }

    /** J34: a car's detail shows the server's price, specification and selling dealership. J35: a buy request from it. */
    @Test
    fun j34InspectCarAndJ35RequestToBuy() {
        openTab(R.id.navigation_catalog)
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
        shows("Заявка на покупку", "Заявка отправлена", "Менеджер свяжется с вами в ближайшее время.")
    }
}
