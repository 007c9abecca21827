package ru.welratec.keyauto.jobs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welratec.keyauto.designsystem.views.InputFieldView
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.core.BaseApp

@Config(qualifiers = "w400dp-h4000dp")
/** Jobs J21-J30, J48, J49, J51: car service orders, dealerships, the products tab, tow truck, contact centre. */
class ServiceDealersJobsTest : AppTest() {

    private val PHONE = "+79990000001"

    private fun find(text: String): View? = matches(text).firstOrNull()

    private fun order(id: Long) = JSONObject(api("GET", "service/$id/"))

    private fun dialed(): String? = shadowOf(root.application).nextStartedActivity?.data?.toString()

    private fun openServiceTab() {
        openTab(R.id.navigation_service)
        waitFor("ЗН-2001")
    }

    private fun openOrder(number: String) {
        tap("№ $number")
        waitFor("Заявка №$number")
    }

    private fun serverOrders(): List<JSONObject> = JSONArray(api("GET", "service/")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** Taps toolbar action [id] on the screen shown. */
    private fun menu(id: Int) {
        val bar = all(root.window.decorView).filterIsInstance<androidx.appcompat.widget.Toolbar>()
            .first { it.isShown && it.menu.findItem(id)?.isVisible == true }
        bar.menu.performIdentifierAction(id, 0)
        settle()
    }

    /** Numbers of the server's orders before [book]. */
    private var before = emptyList<String>()

    /** The orders created since [book] started. */
    private fun booked() = serverOrders().filter { it.getString("number") !in before }.sortedBy { it.getLong("id") }

    /**
     * Fills the Service tab's form: a maintenance visit of [car] at [mileage] in [consultant]'s first slot of the next
     * working day.
     */
    private fun fill(car: String, dealership: String, consultant: String, mileage: String): Pair<java.time.LocalDate, String> {
        openServiceTab()
        before = serverOrders().map { it.getString("number") }
        click(root, R.id.action)
        // The form takes taps once its garage or car has loaded and the progress overlay is gone.
        val ready = { root.findViewById<View>(R.id.visitReason)?.isShown == true && root.findViewById<View>(R.id.clProgress)?.isShown != true }
        settle(done = ready)
        click(root, R.id.car)
        tap(car)
        settle { ready() && all(root.findViewById(R.id.car)).any { it is TextView && it.text.contains(car) } }
        click(root, R.id.visitReason)
        tap("Техническое обслуживание")
        click(root, R.id.dealership)
        tap(dealership)
        click(root, R.id.date)
        tap(consultant)
        waitFor("Дата и время")
        val day = java.time.LocalDate.now().plusDays(1).let { if (it.dayOfWeek.value == 7) it.plusDays(1) else it }
        // Wait for the calendar's own day: a notification banner may name that day too.
        settle { matches(day.dayOfMonth.toString()).firstOrNull()?.text?.toString() == day.dayOfMonth.toString() }
        tap(day.dayOfMonth.toString())
        settle { root.findViewById<View>(R.id.tvSlotTime)?.isShown == true }
        val slot = root.findViewById<TextView>(R.id.tvSlotTime).text.toString()
        tap(slot)
        click(root, R.id.btnSelectTime)
        root.findViewById<InputFieldView>(R.id.mileage).editText.setText(mileage)
        return day to slot
    }

    /** [fill]s the form, then taps "Создать заявку". */
    private fun book(car: String, dealership: String, consultant: String, mileage: String): Pair<java.time.LocalDate, String> {
        val picked = fill(car, dealership, consultant, mileage)
        settle { root.findViewById<View>(R.id.btnCreateRequest).isEnabled }
        click(root, R.id.btnCreateRequest)
        return picked
    }

    /**
     * J21: a maintenance visit for the Kia with the form's defaults: the paid order and the recall campaign's order (no
     * mileage, the same consultant and slot) are both created.
     */
    @Test
    fun j21BookServiceVisit() {
        val (day, slot) = book("Kia Sportage", "Kia Центр Краснодар", "Алексей Смирнов", "48500")
        // The dealer's advice is offered first: rejecting it books without it.
        tap("Отмена")
        waitFor("Заявка 2.")
        val mine = booked()
        assertEquals(listOf(48500, null), mine.map { it.opt("run").takeIf { r -> r != JSONObject.NULL } })
        assertEquals(listOf(0, 1), mine.map { it.getJSONArray("revocable_campaigns").length() })
        mine.forEach {
            assertEquals(1001, it.getJSONObject("car").getInt("id"))
            assertEquals("Алексей Смирнов", it.getJSONObject("consultant").getString("name"))
            assertEquals(day.toString() to "$slot:00", it.getString("visit_date") to it.getString("visit_time"))
        }
        shows("Заявка 1. Техническое обслуживание", "ул. Уральская, 99")
        tap("К заявке")
        waitFor("Заявка №" + mine[0].getString("number"))
    }

    /** J21: the Camry has a prepaid maintenance; "no" to booking under it books an ordinary visit. */
    @Test
    fun j21PrepaidQuestionNo() {
        val (day, slot) = book("Camry", "Toyota Центр Краснодар", "Дмитрий Попов", "31000")
        waitFor("Записаться на визит по заказ-наряду с предоплатой ТО?")
        shows("Предоплата ТО")
        tap("Нет")
        waitFor("К заявке")
        assertEquals(listOf(1002), booked().map { it.getJSONObject("car").getInt("id") })
        shows("Техническое обслуживание", "Camry: визит ${"%02d.%02d".format(day.dayOfMonth, day.monthValue)}.${day.year} в $slot", "ул. Ростовское шоссе, 14")
    }

    /** J21: "yes" to booking under the Camry's prepaid maintenance opens the order carrying it and books nothing. */
    @Test
    fun j21PrepaidQuestionYes() {
        book("Camry", "Toyota Центр Краснодар", "Дмитрий Попов", "31000")
        tap("Да")
        waitFor("Заявка №ЗН-2004")
        waitFor("Итого")
        shows("Заявка подтверждена", "ул. Ростовское шоссе, 14")
        assertTrue(booked().isEmpty())
    }

    /** J21: a maintenance visit at mileage 0 is refused by the form: the mileage is marked invalid and nothing is booked. */
    @Test
    fun j21ZeroMileageIsNotSent() {
        fill("Camry", "Toyota Центр Краснодар", "Дмитрий Попов", "0")
        // The field shows its error once the user leaves it, a moment after typing, when the form has checked the text.
        val mileage = root.findViewById<InputFieldView>(R.id.mileage).editText
        mileage.requestFocus()
        pause()
        mileage.clearFocus()
        waitFor("Неверный пробег")
        assertFalse(root.findViewById<View>(R.id.btnCreateRequest).isEnabled)
        click(root, R.id.btnCreateRequest)
        pause()
        hides("Записаться на визит по заказ-наряду с предоплатой ТО?")
        assertTrue(booked().isEmpty())
    }

    /** J21: a request the server refuses (a mileage below the one on record) shows the server's reason and reports nothing booked. */
    @Test
    fun j21RefusedRequestShowsError() {
        book("Camry", "Toyota Центр Краснодар", "Дмитрий Попов", "29000")
        waitFor("Записаться на визит по заказ-наряду с предоплатой ТО?")
        tap("Нет")
        waitFor("Пробег не может быть меньше указанного ранее.")
        hides("К заявке")
        assertTrue(booked().isEmpty())
    }

    /** J21: a car the server adds itself from its plate, added from the form's car list, becomes the form's car. */
    @Test
    fun j21AddCarWhileBooking() {
        openServiceTab()
        click(root, R.id.action)
        settle { root.findViewById<View>(R.id.visitReason)?.isShown == true && root.findViewById<View>(R.id.clProgress)?.isShown != true }
        click(root, R.id.car)
        tap("Добавить автомобиль")
        settle { root.findViewById<View>(R.id.et_number)?.isShown == true }
        root.findViewById<EditText>(R.id.et_number).setText("В456ОР")
        root.findViewById<EditText>(R.id.et_region).setText("93")
        settle()
        click(root, R.id.btnAddCar)
        val formCar = { root.findViewById<View>(R.id.car)?.let { all(it) }.orEmpty().filterIsInstance<TextView>().filter { it.isShown } }
        runCatching { settle { formCar().any { it.text.contains("Kia Rio") } } }
            .onFailure { throw AssertionError("form car ${formCar().map { it.text }}, screens ${shownScreens()}") }
    }

    /** J22: the Service tab lists the active orders with their states and the last finished one per car. */
    @Test
    fun j22ServiceTabListsActiveAndFinishedOrders() {
        openServiceTab()
        shows("№ ЗН-2001", "В работе", "№ ЗН-2002", "Работы завершены", "№ ЗН-2004", "Заявка подтверждена", "Завершённые заявки")
        assertTrue(texts().none { it.contains("ЗН-2003") || it.contains("ЗН-2005") })
    }

    /** J23: an order shows the server's status, visit, dealership, consultant, works and total. */
    @Test
    fun j23OrderDetail() {
        openServiceTab()
        openOrder("ЗН-2001")
        waitFor("Итого")
        val total = money(order(2001).getDouble("total_price"))
        shows("Kia Sportage", "В работе", "ул. Уральская, 99", "Алексей Смирнов", "Техническое обслуживание", "Итого", total)
    }

    /** J23: "Скачать PDF" on a closed order downloads the server's document into the cache's doc/ and shows its page in the viewer. */
    @Test
    fun j23OrderDocument() {
        openServiceTab()
        tapView(matches("Kia Sportage").first { it.id == R.id.order_car_name })
        openOrder("ЗН-2003")
        tap("Скачать PDF")
        val doc = java.io.File(root.cacheDir, "doc")
        // The viewer opens while the body is still being written: wait for the whole document.
        settle { doc.walk().any { it.name == "doc.pdf" && it.readText().run { startsWith("%PDF") && trimEnd().endsWith("%%EOF") } } && "PdfViewerView" in shownScreens() }
        assertEquals(1, server.served("service/2003/pdf"))
        val viewer = all(root.window.decorView).filterIsInstance<com.github.barteksc.pdfviewer.PDFView>().single()
        settle { viewer.pageCount == 1 }
        hides("Ошибка")
    }

    /** J26: deleting an order (after the confirmation) cancels it on the server and closes the screen. */
    @Test
    fun j26CancelOrder() {
        openTab(R.id.navigation_home)
        val day = java.time.LocalDate.now().plusDays(3).toString()
        val id = JSONObject(api("POST", "service/", """{"car_id":1002,"visit_reason_id":2,"dealer_id":2,"visit_date":"$day","visit_time":"13:00","run":31000}""")).getLong("id")
        selectTab(R.id.navigation_service)
        openOrder("ЗН-$id")
        waitFor("Удалить")
        click(root, R.id.btnDelete)
        shows("Заказ №ЗН-$id будет удалён")
        tap("Удалить")
        settle { find("Заявка №ЗН-$id") == null }
        assertEquals(7, order(id).getInt("state"))
    }

    /** J27: Pay on a finished order opens the payment page the server issued for it. */
    @Test
    fun j27PayOrder() {
        openServiceTab()
        openOrder("ЗН-2002")
        waitFor("Итого")
        shows("2 700,00 ₽", "Оплатить")
        click(root, R.id.btn_pay)
        settle { root.findViewById<android.webkit.WebView>(R.id.webView)?.url != null }
        val url = root.findViewById<android.webkit.WebView>(R.id.webView).url!!
        assertTrue(url, url.startsWith(System.getProperty("keyauto.server")!! + "pay/service/"))
    }

    /** J51: the phone icon on the Service tab dials the contact centre. */
    @Test
    fun j51CallContactCentre() {
        openServiceTab()
        menu(R.id.action_call)
        val digits = root.getString(R.string.contact_phone).filter { it.isDigit() }
        assertEquals(digits, dialed()?.filter { it.isDigit() })
    }

    /** J49: the tow-truck sheet calls the tow-truck number. */
    @Test
    fun j49CallTowTruck() {
        openTab(R.id.navigation_app_services)
        settle { root.findViewById<View>(R.id.btn_tow_truck)?.isShown == true }
        click(root, R.id.btn_tow_truck)
        shows("Заявка", "Позвонить")
        roots().first().findViewById<View>(R.id.btnCall).performClick()
        settle()
        val digits = root.getString(R.string.call_tow_truck_phone_number).filter { it.isDigit() }
        assertEquals(digits, dialed()?.filter { it.isDigit() })
    }

    /** J48: the Products tab offers the dealer's services; its service-request tile starts a service booking. */
    @Test
    fun j48ProductsTab() {
        openTab(R.id.navigation_app_services)
        waitFor("Записаться на сервис")
        shows("Выкуп", "Трейд-ин", "Рассчитать КАСКО", "Вызвать эвакуатор", "Записаться на тест-драйв", "Кредитование")
        tap("Записаться на сервис")
        settle { root.findViewById<View>(R.id.btnCreateRequest)?.isShown == true }
        shows("Запись на сервис", "Создать заявку")
    }

    private fun money(v: Double) = "%,.2f ₽".format(java.util.Locale("ru"), v).replace('\u00a0', ' ')
}
