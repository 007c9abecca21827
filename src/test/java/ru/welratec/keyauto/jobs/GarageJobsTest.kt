package ru.welratec.keyauto.jobs

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.designsystem.views.InputFieldView

/**
 * Jobs J16 (adding a car by VIN and by hand) and J17 (a dealer's draft corrected, confirmed or deleted), plus the parts of
 * J10, J12-J14 that HomeGarageJobsTest leaves out, through the real screens against the stand-in server (a large screen
 * shows whole lists). The server lives for the whole class: the tests run in name order.
 */
@Config(qualifiers = "w2000dp-h4000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GarageJobsTest : AppTest() {

    /** The seed's customer with two dealer drafts and twelve notifications (the newest unread). */
    private val OWNER = "+79990007001"
    private val PIN = "2580"

    /** J10: a car added meanwhile by another client shows on Home after pulling to refresh, and the spinner stops. */
    @Test
    fun j10PullToRefresh() {
        openTab(R.id.navigation_home)
        waitFor("Мой гараж", 15_000)
        api("POST", "cars/", """{"brand_id": 5, "car_model_id": 51, "year": 2023, "vin": "XTAGFL330PY000010", "license_plate": "С010СС93", "run": 9000}""")
        pause(500)
        assertFalse(swipeTo("Lada Vesta"))
        val swipe = pull()
        runCatching { settle { !swipe.isRefreshing && swipeTo("Lada Vesta") } }.onFailure { throw AssertionError("not refreshed: " + texts()) }
    }

    /** J12: paging through the stories and back, Share hands the shown story's link to the system share sheet. */
    @Test
    fun j12StoryShare() {
        openTab(R.id.navigation_home)
        tap("Toyota Camry в наличии")
        waitFor("Приезжайте на тест-драйв")
        val pager = shown(R.id.postsPager) as ViewPager2
        pager.currentItem = 1
        waitFor("Скидка 15% на работы по ТО")
        pager.currentItem = 0
        waitFor("Новый Toyota Camry уже в наличии")
        tapView(shown(R.id.ivShare))
        val chooser = shadowOf(root).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://dealer.example/camry/", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** J13: "sign up for service" on a promotion for Kia opens a service request for the customer's Kia, for the reason "Акция". */
    @Test
    fun j13aPromotionSignUp() {
        openTab(R.id.navigation_home)
        promotion("ТО со скидкой 15%")
        tap("Записаться на сервис")
        runCatching { settle { shownScreens().any { it.startsWith("CreateOrderFlow") } } }.onFailure { throw AssertionError("no request form: " + shownScreens() + texts()) }
        waitFor("Kia Sportage")
        shows("Акция")
    }

    /** J13: without a car the promotion fits, sign-up explains that and offers adding a car (J16). */
    @Test
    fun j13bPromotionWithoutFittingCar() {
        openTab(R.id.navigation_home, OWNER, PIN)
        promotion("ТО со скидкой 15%")
        tap("Записаться на сервис")
        waitFor("Акция недоступна")
        shows("Акция не действует для ваших автомобилей.")
        tap("Добавить")
        runCatching { settle { shownOrNull(R.id.tv_add_via_vin) != null } }.onFailure { throw AssertionError("no add-car screen: " + texts()) }
    }

    private fun promotion(title: String) {
        waitFor("Все новости и акции", 15_000)
        tap("Все новости и акции")
        tap(title)
        waitFor("Записаться на сервис")
    }

    /**
     * J14/N10: the banner shows the newest unread notification and closing it marks it read on the server; the list pages
     * on to the oldest as it is scrolled (a phone-sized screen, so that it scrolls); a dealer-draft notification opens its
     * detail (marked read) whose action leads to the garage.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    fun j14aNotifications() {
        openTab(R.id.navigation_home, OWNER, PIN)
        val newest = "Сезонная проверка кондиционера со скидкой 20%"
        runCatching { settle { shownOrNull(R.id.banner) != null && (shown(R.id.banner_title) as TextView).text == newest } }
            .onFailure { throw AssertionError("no banner: " + texts()) }
        tapView(shown(R.id.banner_close))
        settle(8000) { isRead(7031) }
        assertNull(shownOrNull(R.id.banner))
        openNotifications()
        hides("Сообщение 1:")
        val list = shown(R.id.recycler) as RecyclerView
        runCatching { settle { list.scrollBy(0, 500); matches("Сообщение 1: Приглашение на тест-драйв").isNotEmpty() } }
            .onFailure { throw AssertionError("no second page: " + texts()) }
        list.scrollToPosition(0); settle()
        assertFalse(isRead(7030))
        tap("Дилер подготовил карточку вашего автомобиля Hyundai Solaris.")
        waitFor("В гараж")
        shows("Дилер подготовил карточку вашего автомобиля Hyundai Solaris. Проверьте данные.")
        settle(8000) { isRead(7030) }
        tap("В гараж")
        waitFor("Hyundai Solaris")
        waitFor("Lada Vesta")
    }

    /** J14: "read all" on the list marks every notification of the customer read on the server. */
    @Test
    fun j14bReadAll() {
        openTab(R.id.navigation_home, OWNER, PIN)
        openNotifications()
        assertTrue(unread() > 0)
        root.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_check_messages, 0)
        settle(8000) { unread() == 0 }
    }

    /** J14: the detail's action follows the notification's type: a service order's notification opens the order, feedback its page. */
    @Test
    fun j14cDetailActionByType() {
        openTab(R.id.navigation_home)
        openNotifications("Работы по заказ-наряду ЗН-2002 завершены.")
        tap("Работы по заказ-наряду ЗН-2002 завершены.")
        tap("К заказу")
        waitFor("Заявка №ЗН-2002")
        assertTrue(shownScreens().toString(), "OrderView" in shownScreens())
        root.onBackPressed(); settle()
        root.onBackPressed()
        settle { "NotificationsView" in shownScreens() }
        tap("Оцените визит в Kia Центр Краснодар.")
        tap("Получить карту лояльности")
        runCatching { settle { shownOrNull(R.id.webView) != null } }.onFailure { throw AssertionError("no web page: " + shownScreens()) }
        assertEquals("https://dealer.example/feedback/", shadowOf(shown(R.id.webView) as WebView).lastLoadedUrl)
    }

    /** Taps the bell and waits for the first page of the list. */
    private fun openNotifications(first: String = "Сообщение 10: Новые часы работы сервиса в праздники") {
        tapView(roots().flatMap { all(it) }.first { it.id == R.id.badge }.parent as View)
        waitFor(first)
    }

    /** How many of the customer's notifications (both pages) the server holds unread. */
    private fun unread() = listOf("", "?cursor=10").sumOf { q ->
        JSONObject(api("GET", "notifications/$q")).getJSONArray("results").let { r -> (0 until r.length()).count { !r.getJSONObject(it).getBoolean("read") } }
    }

    private fun isRead(id: Long) = JSONObject(api("GET", "notifications/$id")).getBoolean("read")

    /**
     * J16: a VIN with a letter VINs never hold is refused as typed, a short one keeps Add off; a VIN the registry knows fills
     * the form, the mileage the user adds completes it, and the car is on the server, on Home and in the garage.
     */
    @Test
    fun j16aAddCarByVin() {
        openVin()
        vin("XTA21214OE1234567")
        assertEquals("", field(R.id.vin).text.toString())
        vin("XTA212140E12")
        assertFalse(shown(R.id.btnAddCar).isEnabled)
        vin("XTA212140E1234567")
        tapView(shown(R.id.btnAddCar))
        settle { shownOrNull(R.id.mileage) != null }
        shows("Lada", "Niva")
        assertFalse(shown(R.id.btnAddCar).isEnabled)
        field(R.id.mileage).setText("140000"); settle()
        tapView(shown(R.id.btnAddCar))
        settle(8000) { "XTA212140E1234567" in api("GET", "cars/") }
        assertEquals("2014 140000", serverCar("XTA212140E1234567").let { "${it.getInt("year")} ${it.getInt("run")}" })
        inGarageAndOnHome("Lada Niva")
    }

    /** J16: a VIN the registry doesn't know opens the empty form; brand and model come from their pickers, a year before 1990 keeps Add off. */
    @Test
    fun j16bAddCarManually() {
        openVin()
        vin("WVWZZZ1KZ8W123456")
        tapView(shown(R.id.btnAddCar))
        settle { shownOrNull(R.id.mileage) != null }
        assertEquals("WVWZZZ1KZ8W123456", field(R.id.et_vin).text.toString())
        tapView(shown(R.id.carBrand))
        tap("Hyundai")
        settle { matches("Hyundai").isNotEmpty() && shownOrNull(R.id.carModel) != null }
        tapView(shown(R.id.carModel))
        tap("Creta")
        waitFor("Creta")
        field(R.id.carYear).setText("1985")
        (shown(R.id.et_number) as EditText).apply { requestFocus(); setText("Х7") }; pause()
        field(R.id.mileage).requestFocus(); settle()
        assertEquals("the plate's error shows once focus leaves it", "Неверный госномер", (shown(R.id.til_number) as TextInputLayout).error)
        (shown(R.id.et_number) as EditText).setText("Х777ХХ")
        (shown(R.id.et_region) as EditText).setText("77")
        field(R.id.mileage).setText("35000"); settle()
        assertFalse(shown(R.id.btnAddCar).isEnabled)
        field(R.id.carYear).setText("2017"); settle()
        tapView(shown(R.id.btnAddCar))
        settle(8000) { "WVWZZZ1KZ8W123456" in api("GET", "cars/") }
        val car = serverCar("WVWZZZ1KZ8W123456")
        assertEquals("Creta 2017 35000", "${car.getJSONObject("car_model").getString("name")} ${car.getInt("year")} ${car.getInt("run")}")
        assertEquals("Х777ХХ77", car.getString("license_plate"))
        inGarageAndOnHome("Hyundai Creta")
    }

    /** J16: a non-standard VIN may be short; a car already in the garage is refused with the server's message. */
    @Test
    fun j16cVinRules() {
        openVin()
        vin("AB12345")
        assertFalse(shown(R.id.btnAddCar).isEnabled)
        tapView(shown(R.id.cb_non_standard_vin))
        assertTrue(shown(R.id.btnAddCar).isEnabled)
        tapView(shown(R.id.cb_non_standard_vin))
        vin("XTA212140E1234567")
        tapView(shown(R.id.btnAddCar))
        waitFor("Автомобиль уже есть в гараже.")
        assertNull(shownOrNull(R.id.mileage))
    }

    /** J17: the dealer's draft corrected (brand and model from the pickers, plate, year, mileage) becomes that car on the server. */
    @Test
    fun j17aCorrectAndConfirmDraft() {
        draft("Hyundai Solaris", "Z94K241CBMR000701")
        tapView(shown(R.id.carBrand))
        tap("Kia")
        settle { matches("Kia").isNotEmpty() }
        assertFalse("a new brand needs its model", shown(R.id.btnAccept).isEnabled)
        tapView(shown(R.id.carModel))
        tap("Rio")
        waitFor("Rio")
        (shown(R.id.et_number) as EditText).apply { requestFocus(); setText("О7") }; settle()
        field(R.id.mileage).apply { requestFocus(); setText("31500") }; settle()
        assertEquals("the plate's error shows once focus leaves it", "Неверный госномер", (shown(R.id.til_number) as TextInputLayout).error)
        assertFalse(shown(R.id.btnAccept).isEnabled)
        (shown(R.id.et_number) as EditText).setText("О701ОО")
        field(R.id.carYear).setText("2020"); settle()
        tapView(shown(R.id.btnAccept))
        settle(8000) { "Z94K241CBMR000701" in api("GET", "cars/") }
        val car = serverCar("Z94K241CBMR000701")
        assertEquals("Kia Rio 2020 31500", "${car.getJSONObject("brand").getString("name")} ${car.getJSONObject("car_model").getString("name")} ${car.getInt("year")} ${car.getInt("run")}")
        assertFalse("7010" in api("GET", "cars/draft/"))
        waitFor("Мой гараж")
    }

    /** J17: a draft deleted (after the confirmation dialog) is gone from the server and from Home. */
    @Test
    fun j17bDeleteDraft() {
        draft("Lada Vesta", "XTAGFL110NY000702")
        tapView(shown(R.id.btnCancel))
        tap("Удалить")
        settle(8000) { "7011" !in api("GET", "cars/draft/") }
        waitFor("Мой гараж")
        runCatching { settle(8000) { !swipeTo("Lada Vesta") } }.onFailure { throw AssertionError("the draft is still on Home: " + texts()) }
    }

    /** Opens the dealer's draft [name] from Home, once its details ([vin]) are loaded. */
    private fun draft(name: String, vin: String) {
        openTab(R.id.navigation_home, OWNER, PIN)
        waitFor("Мой гараж", 15_000)
        swipeTo(name)
        tap(name)
        runCatching { settle { shownOrNull(R.id.et_vin)?.let { (it as InputFieldView).editText.text.toString() } == vin } }
            .onFailure { throw AssertionError("no draft form: " + texts()) }
    }

    /** The server's full record of the garage car with [vin]. */
    private fun serverCar(vin: String): JSONObject {
        val cars = JSONArray(api("GET", "cars/"))
        val id = (0 until cars.length()).map { cars.getJSONObject(it) }.first { it.optString("vin") == vin }.getLong("id")
        return JSONObject(api("GET", "cars/$id/"))
    }

    /** Home (refreshed by the add-car result) and the garage show [car]. */
    private fun inGarageAndOnHome(car: String) {
        runCatching { settle(8000) { swipeTo(car) } }.onFailure { throw AssertionError("no '$car' on Home: " + texts()) }
        tap("Мой гараж")
        waitFor("Создать заявку")
        runCatching { settle(8000) { swipeTo(car) } }.onFailure { throw AssertionError("no '$car' in the garage: " + texts()) }
        root.onBackPressed()
        waitFor("Мой гараж")
    }

    private fun openVin() {
        openTab(R.id.navigation_home)
        waitFor("Мой гараж", 15_000)
        swipeTo("Добавить автомобиль")
        tap("Добавить автомобиль")
        settle { shownOrNull(R.id.tv_add_via_vin) != null }
        tapView(shown(R.id.tv_add_via_vin))
        settle { shownOrNull(R.id.vin) != null }
    }

    /** Scrolls the shown lists and carousels through their items until [text] is shown. */
    private fun swipeTo(text: String): Boolean = matches(text).isNotEmpty() || roots().flatMap { all(it) }.filterIsInstance<RecyclerView>()
        .filter { it.isShown }
        .any { rv -> (0 until (rv.adapter?.itemCount ?: 0)).any { rv.scrollToPosition(it); settle(); matches(text).isNotEmpty() } }

    private fun vin(text: String) { field(R.id.vin).setText(text); settle() }

    private fun field(id: Int): EditText = (shown(id) as InputFieldView).editText

    private fun shownOrNull(id: Int): View? = roots().flatMap { all(it) }.firstOrNull { it.id == id && it.isShown }

    private fun shown(id: Int): View = shownOrNull(id) ?: throw AssertionError("no view ${root.resources.getResourceEntryName(id)} in ${texts()}")
}
