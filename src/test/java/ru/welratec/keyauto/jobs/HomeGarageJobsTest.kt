package ru.welratec.keyauto.jobs

import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.designsystem.views.InputFieldView

/**
 * Jobs J10-J20: Home, content, notifications and the garage, from the start through the real screens against
 * the stand-in server (a large screen shows whole lists and carousels). The server's state lives for the whole class, so the
 * tests run in name order and those that change it leave what the others read.
 */
@Config(qualifiers = "w2000dp-h4000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HomeGarageJobsTest : AppTest() {

    private val PHONE = "+79990000001"
    private val PIN = "2580"

    /** J10: Home shows the seed account's cars, draft, booking, stories, news, collections, last notification and city. */
    @Test
    fun j10HomeDashboard() {
        home()
        val seen = swipeAll()
        listOf("Kia Sportage", "К001КК", "Т222ТТ", "Skoda Octavia", "Toyota RAV4", "Предоплата 10 000,00 ₽", "ТО со скидкой 15%",
            "Трейд-ин: выгода", "Семейные кроссоверы", "Ваш город Краснодар")
            .forEach { assertTrue("'$it' in $seen", seen.any { s -> it in s }) }
    }

    /**
     * J11: the tour opens on the first sign-in and pages through; closing it asks for notifications, and a denial opens
     * the app's notification settings; unlocking again goes straight to Home.
     */
    @Test
    fun j11WelcomeTourShownOnce() {
        signInSeed()
        waitFor("Запишитесь на любой ремонт прямо здесь", 15_000)
        val pager = root.findViewById<ViewPager2>(R.id.welcomeTourPager)
        (1..3).forEach { pager.currentItem = it; settle() }
        waitFor("Оплатите любую услугу онлайн")
        root.onBackPressed()
        val request = shadowOf(root).lastRequestedPermission
        root.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(root).nextStartedActivity?.action)
        waitFor("Мой гараж", 15_000)
        root = start()
        settle { root.findViewById<View>(R.id.flNum1)?.isShown == true }
        PIN.forEach { click(root, digitKey(it)) }
        waitFor("Мой гараж", 15_000)
        hides("Запишитесь на любой ремонт")
    }

    /** J12: a story opens from Home with its text, and pages on to the next story. */
    @Test
    fun j12Stories() {
        home()
        tap("Toyota Camry в наличии")
        waitFor("Приезжайте на тест-драйв")
        shows("Новый Toyota Camry уже в наличии")
        root.findViewById<ViewPager2>(R.id.postsPager).currentItem = 1
        waitFor("Сервисная акция: техническое обслуживание со скидкой 15%")
        shows("Скидка 15% на работы по ТО")
    }

    /** J13: all news lists the server's promotions; a detail shows its Markdown text and term; another's call-back request succeeds. */
    @Test
    fun j13News() {
        home()
        tap("Все новости и акции")
        waitFor("Зимние шины в подарок")
        shows("Toyota Camry в наличии", "Трейд-ин: выгода до 200 000 ₽")
        tap("ТО со скидкой 15%")
        waitFor("Запишитесь на ТО до конца месяца и получите скидку 15% на работы.")
        shows("Сервисная акция: техническое обслуживание со скидкой 15%", "Записаться на сервис")
        hides("Бессрочно")
        root.onBackPressed()
        tap("Трейд-ин: выгода до 200 000 ₽")
        tap("Обратный звонок")
        tap("Отправить")
        settle { "CallBackSuccessView" in shownScreens() }
        shows("Обратная связь")
    }

    /**
     * J15: the garage lists the cars, the dealer's draft and the booking, and a pull asks the server again and stops
     * spinning; J18: a car's card shows its service state and policy.
     */
    @Test
    fun j15GarageAndJ18CarCard() {
        garage()
        shows("Kia Sportage", "К001КК", "Camry", "Т222ТТ", "Skoda Octavia", "Toyota RAV4", "Добавить автомобиль")
        val loads = server.served("cars")
        val swipe = pull()
        runCatching { settle { !swipe.isRefreshing && server.served("cars") > loads } }.onFailure { throw AssertionError("not refreshed") }
        tap("Kia Sportage")
        waitFor("Последний визит")
        shows("40 дня или 12 000 км до ТО", "Полис ОСАГО", "Ингосстрах", "Техническое обслуживание", "В сервисе")
    }

    /** J16: a plate is added from the garage; an incomplete plate keeps the button off; the server, the garage and Home list the car. */
    @Test
    fun j16AddCarByPlate() {
        garage()
        tap("Добавить автомобиль")
        settle { root.findViewById<View>(R.id.btnAddCar)?.isShown == true }
        plate("В45", "")
        assertFalse(root.findViewById<View>(R.id.btnAddCar).isEnabled)
        plate("В456ОР", "93")
        assertTrue(root.findViewById<View>(R.id.btnAddCar).isEnabled)
        click(root, R.id.btnAddCar)
        settle { root.findViewById<View>(R.id.btnAddCar) == null }
        assertTrue("Z94CT41DBJR654321" in api("GET", "cars/"))
        waitFor("Kia Rio")
        root.onBackPressed()
        waitFor("Мой гараж")
        pause()
        assertTrue(swipeAll().any { "Kia Rio" in it })
    }

    /** J17: the dealer's draft is confirmed after a too short VIN is corrected; the server lists it as a car. */
    @Test
    fun j17ConfirmDraft() {
        garage()
        tap("Skoda Octavia")
        settle { root.findViewById<InputFieldView>(R.id.et_vin)?.editText?.text?.toString() == "XW8ZZZ61ZKG000777" }
        val vin = root.findViewById<InputFieldView>(R.id.et_vin).editText
        vin.setText("XW8ZZZ61"); settle()
        assertFalse(root.findViewById<View>(R.id.btnAccept).isEnabled)
        vin.setText("XW8ZZZ61ZKG000777"); settle()
        click(root, R.id.btnAccept)
        settle(8000) { "XW8ZZZ61ZKG000777" in api("GET", "cars/") }
        assertFalse("3001" in api("GET", "cars/draft/"))
    }

    /** J19: removing a car from its card through the delete sheet (reason: sold) drops it from the server, the garage and Home. */
    @Test
    fun j19RemoveCar() {
        garage()
        tap("Т222ТТ")
        waitFor("Т222ТТ")
        tapView(roots().firstNotNullOf { find(it) { v -> v.id == R.id.action_more } })
        tap("Удалить автомобиль")
        settle { roots().any { r -> r.findViewById<View>(R.id.btnDeleteCar)?.isShown == true } }
        tapView(roots().firstNotNullOf { it.findViewById<View>(R.id.rbCarSold) })
        tapView(roots().firstNotNullOf { it.findViewById<View>(R.id.btnDeleteCar) })
        settle(8000) { "JTNB11HK103456789" !in api("GET", "cars/") }
        waitFor("Создать заявку")
        runCatching { settle(8000) { texts().none { "Т222ТТ" in it } } }.onFailure { throw AssertionError("Camry still in the garage: " + texts()) }
        root.onBackPressed()
        waitFor("Мой гараж")
        runCatching { settle(8000) { swipeAll().none { "Т222ТТ" in it } } }.onFailure { throw AssertionError("Camry still on Home: " + swipeAll() + shownScreens()) }
    }

    /** J20: a car's history shows the server's cost of ownership and its finished orders. */
    @Test
    fun j20History() {
        garage()
        tap("Kia Sportage")
        waitFor("Последний визит")
        tapView(roots().firstNotNullOf { find(it) { v -> v.id == R.id.tvVisitReason && v.isShown } })
        waitFor("Стоимость владения")
        shows("Итого 9 700,00 ₽", "Пробег на дату 48 000 км", "№ ЗН-2003", "Заявка выполнена")
    }

    private fun garage() {
        home()
        tap("Мой гараж")
        waitFor("Создать заявку")
        waitFor("Kia Sportage")
    }

    private fun plate(number: String, region: String) {
        root.findViewById<EditText>(R.id.et_number).setText(number)
        root.findViewById<EditText>(R.id.et_region).setText(region)
        settle()
    }

    private fun home() {
        signInSeed()
        waitFor("Запишитесь на любой ремонт прямо здесь", 15_000)
        root.onBackPressed()
        waitFor("Мой гараж", 15_000)
    }

    /** Signs in with the seed account as AppTest.signIn does, declining the consent and biometric offers. */
    private fun signInSeed() {
        root = signIn(PHONE, PIN)
    }

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** What the user sees on swiping every carousel on screen through its cards. */
    private fun swipeAll(): Set<String> {
        val seen = texts().toMutableSet()
        roots().flatMap { all(it) }.filterIsInstance<RecyclerView>().filter { it.isShown && it.layoutManager?.canScrollHorizontally() == true }.forEach { rv ->
            (0 until (rv.adapter?.itemCount ?: 0)).forEach { rv.scrollToPosition(it); settle(); seen += texts() }
        }
        return seen
    }

    /** Swipes the carousels until [text] is shown. */
    private fun swipeTo(text: String) {
        roots().flatMap { all(it) }.filterIsInstance<RecyclerView>().filter { it.isShown && it.layoutManager?.canScrollHorizontally() == true }.forEach { rv ->
            (0 until (rv.adapter?.itemCount ?: 0)).forEach { if (texts().any { t -> text in t }) return; rv.scrollToPosition(it); settle() }
        }
    }
}
