package ru.welratec.keyauto.jobs

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.designsystem.views.InputFieldView
import ru.welratec.keyauto.designsystem.views.SelectFieldView

/** Jobs J32-J40: filtering and searching the catalogue, loan and trade-in requests for a catalogue car, bookings. */
@Config(qualifiers = "w400dp-h4000dp")
class CatalogJobsTest : AppTest() {

    /** The shown view with [id] (screens below the top one keep their views). */
    private fun <T : View> shown(id: Int): T = roots().flatMap { all(it) }.first { it.id == id && it.isShown } as T

    private fun type(id: Int, text: String) {
        shown<InputFieldView>(id).editText.setText(text)
        settle()
    }

    /** Types [text] into the field (again, should a late load have overwritten it) until [done]. */
    private fun typeUntil(id: Int, text: String, done: () -> Boolean) = settle {
        shown<InputFieldView>(id).editText.let { if (it.text.toString() != text) it.setText(text) }
        shown<InputFieldView>(id).editText.text.toString() == text && done()
    }

    private fun fragment(tag: String, fm: FragmentManager = root.supportFragmentManager): Fragment? =
        fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { fragment(tag, it.childFragmentManager) }

    /** Picks the visit day [days] ahead at [hour]:00 in the app's date and time pickers, as the user does. */
    private fun pickVisit(days: Int, hour: Int) {
        settle { fragment("DATE_PICKER_DIALOG_TAG")?.isResumed == true }
        val date = fragment("DATE_PICKER_DIALOG_TAG") as MaterialDatePicker<*>
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(date) as DateSelector<*>
        selector.select(MaterialDatePicker.todayInUtcMilliseconds() + days * 86_400_000L)
        date.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle { fragment("TIME_PICKER_DIALOG_TAG")?.isResumed == true }
        val time = fragment("TIME_PICKER_DIALOG_TAG") as MaterialTimePicker
        time.hour = hour
        time.minute = 0
        time.dialog!!.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        settle()
    }

    private fun openCar(name: String, phone: String = "+79990000001") {
        openTab(R.id.navigation_catalog, phone)
        tap("Показать 8 авто")
        tap(name)
        waitFor("Тип двигателя:")
    }

    /** J32: body type and price bounds narrow the server's count; an impossible range finds none; the catalogue takes them over and lists the matches. */
    @Test
    fun j32FilterCatalog() {
        openTab(R.id.navigation_catalog)
        waitFor("Показать 8 авто")
        tap("Все фильтры")
        waitFor("Кузов")
        tap("Кроссовер")
        waitFor("Показать 3 авто")
        type(R.id.priceUpper, "3000000")
        waitFor("Показать 1 авто")
        type(R.id.priceLower, "5000000")
        waitFor("Показать 0 авто")
        assertFalse(shown<View>(R.id.layoutApplyBtn).isEnabled)
        type(R.id.priceLower, "")
        waitFor("Показать 1 авто")
        tap("Показать 1 авто")
        settle { "MainFilterView" !in shownScreens() }
        waitFor("Показать 1 авто")
        shows("3 000 000")
        tap("Показать 1 авто")
        waitFor("Hyundai Creta")
        hides("Sportage", "RAV4", "Solaris", "Kia Rio")
    }

    /** J33: the search box on the car list asks the server with the text and the list's filters, also for a text typed and submitted at once. */
    @Test
    fun j33SearchCatalog() {
        openTab(R.id.navigation_catalog)
        tap("Семейные кроссоверы")
        waitFor("Sportage")
        click(root, R.id.search_button)
        shown<SearchView>(R.id.custom_search_view).setQuery("toyota", false)
        settle { texts().none { it.contains("Sportage") } }
        shows("Toyota RAV4")
        hides("Camry", "Creta")
        shown<SearchView>(R.id.custom_search_view).setQuery("kia", true)
        waitFor("Kia Sportage")
        hides("RAV4", "Kia Rio")
    }

    /**
     * Rules under J32/J33: "clear" on the filter screen drops every filter; the car list's clear button drops the
     * collection's filter; the search text is trimmed; a text nothing matches leaves the list empty.
     */
    @Test
    fun catalogueFilterAndSearchRules() {
        openTab(R.id.navigation_catalog)
        tap("Все фильтры")
        tap("Кроссовер")
        waitFor("Показать 3 авто")
        tap("Очистить")
        waitFor("Показать 8 авто")
        root.onBackPressed()
        settle { "MainFilterView" !in shownScreens() }
        tap("Семейные кроссоверы")
        waitFor("Sportage")
        tapView(shown(R.id.btn_clear_filters))
        waitFor("Solaris")
        click(root, R.id.search_button)
        shown<SearchView>(R.id.custom_search_view).setQuery("  camry ", false)
        settle { texts().none { it.contains("Solaris") } }
        shows("Toyota Camry")
        hides("RAV4", "Sportage", "Kia Rio")
        shown<SearchView>(R.id.custom_search_view).setQuery("lada", false)
        settle { texts().none { it.contains("Camry") } }
        hides("Toyota", "Kia", "Hyundai", "Skoda")
    }

    /** J36: a loan request for a catalogue car: term, a wrong e-mail the form refuses, then the request goes to the server. */
    @Test
    fun j36ApplyForLoan() {
        openCar("Kia Rio")
        click(root, R.id.btn_credit)
        // the terms come with the loan config, the screen's last load: typing before it would be overwritten
        waitFor("7 года")
        shows("Rio", "2 050 000,00 ₽", "100 000,00 ₽", "ivan@example.ru")
        tap("3 года")
        typeUntil(R.id.inputFieldEmail, "ivan@") { matches("Неверный адрес эл. почты").isNotEmpty() }
        assertFalse(shown<View>(R.id.btnCreateRequest).isEnabled)
        typeUntil(R.id.inputFieldEmail, "ivan.petrov@example.ru") { matches("Неверный адрес эл. почты").isEmpty() }
        click(root, R.id.btnCreateRequest)
        settle { "LoanSuccessView" in shownScreens() }
        hides("Создать заявку")
        shows("Заявка на кредит отправлена", "Менеджер свяжется с вами.")
        assertEquals(1, server.served("applications/car-loans"))
        assertTrue(api("GET", "account/profile/").contains("ivan.petrov@example.ru"))
    }

    /** The server's trade-in requests of the signed-in user (their meeting times). */
    private fun tradeIns() = Regex("\"meeting_datetime\":\"([^\"]+)\"").findAll(api("GET", "applications/trade-ins/")).map { it.groupValues[1] }.toList()

    /** The visit the screen shows ("16.12 в 11:00") as the server writes it ("16-12-2026 11:00"). */
    private fun shownVisit(): String {
        val (d, m) = Regex("(\\d\\d)\\.(\\d\\d) в (\\d\\d:\\d\\d)").find(texts().joinToString(" "))!!.destructured
        return "$d-$m-"
    }

    /** J37: trade in my garage car for a catalogue car (no visit time yet: no sending); J38: change its visit, then cancel it. */
    @Test
    fun j37TradeInAndJ38ManageRequest() {
        openCar("Kia Rio")
        click(root, R.id.btn_trade_in)
        waitFor("Kia Sportage")
        assertFalse(shown<View>(R.id.btnApply).isEnabled)
        tapView(shown(R.id.date))
        pickVisit(1, 11)
        waitFor(" в 11:00")
        val first = shownVisit()
        click(root, R.id.btnApply)
        settle { "TradeInRequestSuccessView" in shownScreens() }
        shows("В календарь", "К заявке")
        val sent = tradeIns().single()
        assertTrue(sent, sent.startsWith(first) && sent.endsWith("11:00:00"))
        // "To the request" acts once the screen has found the new request on the server
        settle { roots().flatMap { all(it) }.firstOrNull { it.id == R.id.btnToRequest && it.isShown }?.performClick(); "CarTradeinRequestDetailView" in shownScreens() }
        shows("Kia Rio", "Kia Sportage", " в 11:00")
        tapView(shown(R.id.date))
        pickVisit(2, 15)
        waitFor(" в 15:00")
        val changed = shownVisit()
        click(root, R.id.btnChangeRequest)
        settle { "CarTradeinRequestDetailView" !in shownScreens() }
        val now = tradeIns().single()
        assertTrue(now, now.startsWith(changed) && now.endsWith("15:00:00") && changed != first)
        repeat(5) { if (root.findViewById<View>(R.id.nav_view)?.isShown != true) { root.onBackPressed(); settle() } }
        selectTab(R.id.navigation_home)
        tap("Мой гараж")
        tap("Kia Rio / Kia Sportage")
        settle { "CarTradeinRequestDetailView" in shownScreens() }
        waitFor(" в 15:00")
        click(root, R.id.btnCancel)
        settle { "CarTradeinRequestDetailView" !in shownScreens() }
        assertEquals(emptyList<String>(), tradeIns())
    }

    /** J37 by a new user with no car in the garage: with only a visit picked, "send" sends nothing and the form still opens the car choice. */
    @Test
    fun j37TradeInWithoutCar() {
        openCar("Kia Rio", "+79993700001")
        click(root, R.id.btn_trade_in)
        waitFor("Вы хотите сдать автомобиль")
        tapView(shown(R.id.date))
        pickVisit(1, 11)
        waitFor(" в 11:00")
        click(root, R.id.btnApply)
        pause()
        assertEquals(emptyList<String>(), tradeIns())
        tapView(shown(R.id.car))
        runCatching { settle { "CarsView" in shownScreens() } }.onFailure { throw AssertionError("no car choice after send: " + shownScreens()) }
    }

    /**
     * J40: Home and the garage show the seed account's booking as the server holds it (car, prepayment, booked-until, visit);
     * its card opens the booking's details from the server, whose cancel cancels it there and takes the card away.
     */
    @Test
    fun j40ViewAndCancelBooking() {
        openTab(R.id.navigation_home)
        val booking = api("GET", "orders/booking/")
        val (until) = Regex("\"booked_until\":\"(\\d\\d-\\d\\d-\\d{4})").find(booking)!!.destructured
        val (day, month, time) = Regex("\"visit_datetime\":\"(\\d\\d)-(\\d\\d)-\\d{4} (\\d\\d:\\d\\d)").find(booking)!!.destructured
        waitFor("Toyota RAV4")
        shows("Забронирован до " + until.replace('-', '.'), "Предоплата 10 000,00 ₽", "Визит $time")
        tap("Toyota RAV4")
        waitFor("Остаток к оплате")
        shows("3 490 000", "Частичная оплата: 10 000", until.replace('-', '.'))
        root.onBackPressed()
        tap("Мой гараж")
        waitFor("Визит $day.$month в $time")
        shows("Toyota RAV4", "Предоплата 10 000,00 ₽")
        tap("Toyota RAV4")
        tap("Отменить бронь")
        tap("Принять")
        settle(8000) { "\"unique_id\":5004" !in api("GET", "orders/booking/") }
        runCatching { settle(8000) { "BookedCarInfoView" !in shownScreens() && matches("Создать заявку").isNotEmpty() && matches("RAV4").isEmpty() } }
            .onFailure { throw AssertionError("the booking is still in the garage: " + texts()) }
        root.onBackPressed()
        waitFor("Мой гараж")
        runCatching { settle(8000) { matches("RAV4").isEmpty() } }.onFailure { throw AssertionError("the booking is still on Home: " + texts()) }
    }

    private fun inList(id: Int, listed: Boolean = true) =
        roots().flatMap { all(it) }.firstOrNull { it.id == id && it.isShown && generateSequence(it.parent) { p -> p.parent }.any { p -> p is RecyclerView } == listed }

    /** What a WebView does with [url]: loads the page and follows its redirect, which the app's client may take over. */
    private fun browse(web: WebView, url: String) {
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val next = Regex("url=([^\"]+)").find(page)!!.groupValues[1]
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(next)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        settle()
    }

    /**
     * J39: book a catalogue car online (Характеристики -> the screen's own Забронировать): the server refuses a payment
     * without passport data, then the order opens the bank's page; paid, the car is booked on the server.
     */
    @Test
    fun j39PrepayAndBook() {
        openCar("Kia Rio")
        click(root, R.id.action_more)
        tap("Характеристики")
        // the list's "book" row comes with the loaded car (online purchase allowed)
        settle { inList(R.id.btnBook) != null }
        tapView(inList(R.id.btnBook, listed = false)!!)
        waitFor("Внести 15 000 ₽")
        click(root, R.id.rb_option2)
        shown<SelectFieldView>(R.id.visit_date).editText.performClick()
        pickVisit(1, 12)
        waitFor(" в 12:00")
        tapView(shown(R.id.btn_pay))
        waitFor("Укажите серию и номер паспорта.")
        tap("OK")
        shown<SelectFieldView>(R.id.passport_data).editText.performClick()
        settle { "PassportInputView" in shownScreens() }
        mapOf(R.id.fio to "Петров Иван Сергеевич", R.id.serialAndNumber to "0305123456", R.id.issuedBy to "ОВД Краснодара",
            R.id.residential_address_city to "Краснодар", R.id.residential_address_street to "Красная",
            R.id.residential_address_house to "10", R.id.residential_address_apartment to "5").forEach { (id, text) -> type(id, text) }
        tapView(shown(R.id.btn_send))
        waitFor("0305123456")
        tapView(shown(R.id.btn_pay))
        settle { "PaymentWebView" in shownScreens() }
        val web = shown<WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.contains("/pay/catalog-car/"))
        assertFalse(api("GET", "orders/booking/").contains("\"unique_id\":5001"))
        browse(web, url)
        waitFor("Оплата прошла успешно")
        shows("Ваш Kia Rio ждет вас", "в 12:00", "ул. Уральская, 99")
        val booked = api("GET", "orders/booking/")
        assertTrue(booked, booked.contains("\"unique_id\":5001") && booked.contains("\"transaction_amount\":15000"))
    }
}
