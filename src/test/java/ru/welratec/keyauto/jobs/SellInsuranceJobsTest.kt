package ru.welratec.keyauto.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToLong
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.root.RootView
import ru.welratec.keyauto.common.ui.kit.PlaceholderView
import ru.welratec.keyauto.designsystem.views.InputFieldView
import ru.welratec.keyauto.designsystem.views.SelectFieldView

/**
 * Jobs J41-J47: selling my car to the dealer (buy-back valuation) and insurance policies and requests, from the start
 * through the real screens against the stand-in server (a tall screen shows whole forms). J42/J43 have no entry in the
 * app. The server's state lives for the whole class: each test works on its own car, policy type or account.
 */
@Config(qualifiers = "w400dp-h4000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SellInsuranceJobsTest : AppTest() {

    /** The view [id] in the list row that shows [text]. */
    private fun inRow(text: String, id: Int): View {
        waitFor(text)
        return generateSequence(matches(text).first() as View) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(id) }
    }

    /** The first shown view [id], top window first. */
    private fun view(id: Int): View {
        settle { roots().any { r -> all(r).any { it.id == id && it.isShown } } }
        return roots().flatMap { all(it) }.first { it.id == id && it.isShown }
    }

    /** Opens the form's picker [field] and chooses [value] from the server's list. */
    private fun pick(field: Int, value: String) {
        val form = shownScreens()
        tapView(view(field))
        settle { shownScreens() != form }
        choose(value)
        if (roots().any { r -> r.findViewById<View>(R.id.btnApply)?.isShown == true }) tapView(view(R.id.btnApply))
        settle { shownScreens() == form && shownTexts().any { it.text.startsWith(value) } }
    }

    /** Taps the list entry that starts with [text], once it is shown. */
    private fun choose(text: String) {
        runCatching { settle { shownTexts().any { it.text.startsWith(text) } } }.onFailure { throw AssertionError("no '$text' in " + texts()) }
        tapView(shownTexts().first { it.text.startsWith(text) })
    }

    /**
     * J41: a car outside the garage (by plate) is valued by the server; the new user's name and confirmed city are saved.
     * An incomplete plate keeps Next off; a plate the server does not know opens an empty form (its 404 read as no data).
     */
    @Test
    fun j41BuyBackByPlate() {
        openTab(R.id.navigation_home, "+79997400001")
        tap("Выкуп автомобиля")
        tap("Другой автомобиль")
        plate("А12", "")
        assertFalse(view(R.id.btnNext).isEnabled)
        plate("Е777ЕЕ", "77")
        click(root, R.id.btnNext)
        waitFor("Об автомобиле")
        assertEquals("", (view(R.id.brand) as SelectFieldView).text.toString())
        root.onBackPressed()
        tap("Другой автомобиль")
        plate("А123ВС", "123")
        click(root, R.id.btnNext)
        waitFor("Об автомобиле")
        shows("Toyota", "Camry", "2019")
        pick(R.id.generation, "Camry 4-го поколения")
        pick(R.id.modifications, "2.5 бензин, 181 л.с.")
        pick(R.id.equipment, "Комфорт")
        pick(R.id.bodyType, "Седан")
        pick(R.id.numberOfDoors, "4")
        pick(R.id.carColor, "Белый")
        pick(R.id.numberOfOwners, "2")
        type(R.id.mileage, "40000")
        pick(R.id.city, "Москва")
        pick(R.id.dealership, "Lada Коммерческие автомобили")
        shows("Обязательное поле")
        assertFalse(view(R.id.btnCreateRequest).isEnabled)
        type(R.id.inputFieldName, "Пётр Сидоров")
        settle { view(R.id.btnCreateRequest).isEnabled }
        tapView(view(R.id.btnCreateRequest))
        waitFor("Ваш город Москва?")
        // The stand-in's market model: the new price less 10% a year, mileage share and a second owner.
        val price = (3_900_000 * 0.9.pow(LocalDate.now().year - 2019) * 0.9 * 0.95 / 1000).roundToLong() * 1000
        shows("Цена от ${money(price * 0.9)} ₽ до ${money(price * 1.1)} ₽", "Средняя цена: ${money(price * 1.03)} ₽")
        tap("Да")
        settle { "Москва" in api("GET", "account/profile/") }
        val profile = JSONObject(api("GET", "account/profile/"))
        assertEquals(listOf("Пётр Сидоров", "Москва"), listOf(profile.getString("name"), profile.getJSONObject("city").getString("name")))
    }

    /**
     * J41 branches: a garage car's form comes prefilled from the server's catalog by VIN; changing the brand clears the
     * parameters after it; a model the market has no price for gets "price not found"; a user with a city is not asked for one.
     */
    @Test
    fun j41GarageCarWithoutPrice() {
        openTab(R.id.navigation_home)
        tap("Выкуп автомобиля")
        tapView(inRow("Kia Sportage", R.id.radiobutton))
        click(root, R.id.btnNext)
        waitFor("Об автомобиле")
        shows("Kia", "Sportage", "2020", "Краснодар", "Иван Петров")
        pick(R.id.brand, "Lada")
        hides("Sportage", "2020")
        listOf(R.id.model to "Niva", R.id.manufactureYear to "2015", R.id.generation to "Niva 3-го поколения", R.id.modifications to "1.7 бензин",
            R.id.equipment to "Базовая", R.id.bodyType to "Универсал", R.id.numberOfDoors to "3", R.id.carColor to "Синий", R.id.numberOfOwners to "1")
            .forEach { (field, value) -> pick(field, value) }
        type(R.id.mileage, "90000")
        pick(R.id.city, "Москва")
        pick(R.id.dealership, "Lada Коммерческие автомобили")
        tapView(view(R.id.btnCreateRequest))
        settle { "BuyBackSuccessView" in shownScreens() }
        waitFor("Менеджер свяжется с вами для уточнения деталей.")
        hides("Цена от", "Ваш город")
        assertTrue("Краснодар" in JSONObject(api("GET", "account/profile/")).getJSONObject("city").getString("name"))
    }

    /** Pages the screen's carousels (a step per looper turn) until a text starting with [text] is shown. */
    private fun reveal(text: String) {
        var step = 0
        runCatching {
            settle(15_000) {
                shownTexts().any { it.text.startsWith(text) } || false.also {
                    roots().flatMap { all(it) }.filterIsInstance<RecyclerView>().filter { it.isShown && it.layoutManager?.canScrollHorizontally() == true }
                        .forEach { rv -> rv.adapter?.itemCount?.takeIf { n -> n > 0 }?.let { n -> rv.scrollToPosition(step % n) } }
                    step++
                }
            }
        }.onFailure { throw AssertionError("no '$text' in " + texts()) }
    }

    private fun plate(number: String, region: String) {
        settle { root.findViewById<View>(R.id.et_number)?.isShown == true }
        root.findViewById<EditText>(R.id.et_number).setText(number)
        root.findViewById<EditText>(R.id.et_region).setText(region)
        settle()
    }

    /** Home's insurance dialog: the item [item] opens the form [screen]. */
    private fun insuranceForm(item: String, screen: String) {
        tap("Добавить полис")
        tap(item)
        settle { screen in shownScreens() }
    }

    /** The Sportage's OSAGO policy, renewed from its car card: the item [item] opens the form [screen]. */
    private fun renewForm(item: String, screen: String) {
        openTab(R.id.navigation_home)
        tap("Мой гараж")
        tap("Kia Sportage")
        reveal("Полис ОСАГО")
        tap("Полис ОСАГО")
        tapView(view(R.id.btnRenewPolicy))
        tap(item)
        settle { screen in shownScreens() }
    }

    private fun money(v: Double) = String.format(Locale.US, "%,d", v.roundToLong()).replace(',', ' ')

    /** J44: a KASKO request from Home's insurance dialog (the button waits for a dealership) reaches the server. */
    @Test
    fun j44RequestPolicy() {
        openTab(R.id.navigation_home)
        insuranceForm("Заявка на оформление полиса", "PolicyRequestView")
        pick(R.id.auto, "Kia Sportage")
        tapView(view(R.id.rbKasko))
        assertFalse(view(R.id.btnRequestPolicy).isEnabled)
        pick(R.id.dealership, "Kia Центр Краснодар")
        tapView(view(R.id.btnRequestPolicy))
        settle { "CarPolicyRequestSuccessView" in shownScreens() }
        assertEquals("Страховые специалисты приняли вашу заявку", (view(R.id.requestSuccessPlaceholder) as PlaceholderView).title)
        val kasko = requests(1001, type = 0)
        assertEquals(listOf("Kia Центр Краснодар"), kasko.map { it.getJSONObject("dealer").getString("name") })
        tapView(view(R.id.action_close))
        waitFor("Заявка на КАСКО принята.")
    }

    /** J44 rule: the server refuses a second request for the same car and policy type; the form shows its reason and stays. */
    @Test
    fun j44DuplicateRequestRefused() {
        openTab(R.id.navigation_home)
        api("POST", "applications/insurances/request/", """{"dealer_id": 1, "insurance_type": 1, "car_id": 1001}""")
        insuranceForm("Заявка на оформление полиса", "PolicyRequestView")
        pick(R.id.auto, "Kia Sportage")
        pick(R.id.dealership, "Kia Центр Краснодар")
        tapView(view(R.id.btnRequestPolicy))
        waitFor("Заявка на этот полис уже отправлена.")
        assertTrue("PolicyRequestView" in shownScreens())
        assertEquals(1, requests(1001).size)
    }

    /** J44: renewing the Sportage's policy, the dealership picked stays in the form when the screen is recreated. */
    @Test
    fun j44cPickedDealershipSurvivesRecreation() {
        renewForm("Заявка на оформление полиса", "PolicyRequestView")
        pick(R.id.dealership, "Kia Центр Краснодар")
        recreate()
        settle { "PolicyRequestView" in shownScreens() }
        pause()
        assertEquals("Kia Центр Краснодар", (view(R.id.dealership) as SelectFieldView).text.toString())
    }

    /** The server's requests of type [type] (OSAGO 1, KASKO 0) for [car]. */
    private fun requests(car: Int, type: Int = 1) = JSONArray(api("GET", "applications/insurances/?car_id=$car")).let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.filter { it.getInt("insurance_type") == type } }

    /** J46: back closes the form; an existing KASKO policy is added to the Camry; an end date before the start is refused, then corrected. */
    @Test
    fun j46AddPolicy() {
        openTab(R.id.navigation_home)
        insuranceForm("Добавить существующий полиc", "PolicyAddView")
        root.onBackPressed()
        runCatching { settle { "PolicyAddView" !in shownScreens() } }.onFailure { throw AssertionError("back kept " + shownScreens()) }
        insuranceForm("Добавить существующий полиc", "PolicyAddView")
        pick(R.id.auto, "Camry")
        tapView(view(R.id.rbKasko))
        type(R.id.companyName, "СОГАЗ")
        type(R.id.polisSeries, "ААА")
        type(R.id.polisNumber, "7400123456")
        val start = LocalDate.now().minusDays(10)
        date(R.id.policyDateStart, start)
        date(R.id.policyDateEnd, start.minusDays(1))
        settle { view(R.id.btnAddPolicy).isEnabled }
        tapView(view(R.id.btnAddPolicy))
        waitFor("Дата окончания должна быть позже даты начала.")
        assertEquals("[]", api("GET", "cars/1002/policies/insurance/"))
        tap("ОК")
        val end = date(R.id.policyDateEnd, start.plusYears(1))
        tapView(view(R.id.btnAddPolicy))
        settle { "CarPolicyRequestSuccessView" in shownScreens() }
        assertEquals("Ваш полис добавлен", (view(R.id.requestSuccessPlaceholder) as PlaceholderView).title)
        val p = JSONArray(api("GET", "cars/1002/policies/insurance/")).getJSONObject(0)
        assertEquals(listOf("КАСКО", "СОГАЗ", "ААА", "7400123456", end.toString()),
            listOf("insurance_type_display", "insurance_company", "series", "number", "insurance_to").map { p.getString(it) })
    }

    /** J46: opened from the Sportage's policy, the form keeps the car picked instead (the Camry) when the screen is recreated. */
    @Test
    fun j46bPickedCarSurvivesRecreation() {
        renewForm("Добавить существующий полиc", "PolicyAddView")
        pick(R.id.auto, "Camry")
        recreate()
        settle { "PolicyAddView" in shownScreens() }
        pause()
        assertTrue("the form shows " + texts(), (view(R.id.auto) as SelectFieldView).text.toString().startsWith("Camry"))
    }

    /** Recreates the activity as the system does (e.g. on rotation): the screens come back from their saved state. */
    private fun recreate() {
        root = ReflectionHelpers.getField<ActivityController<RootView>>(shadowOf(root), "controller").recreate().get()
    }

    private fun type(field: Int, text: String) {
        (view(field) as InputFieldView).editText.setText(text)
        settle()
    }

    /** Opens the date field [field], confirms [date] in its calendar and returns the day the app takes from it. */
    private fun date(field: Int, date: LocalDate): LocalDate {
        val utc = date.atStartOfDay(ZoneOffset.UTC).toInstant()
        tapView(view(field))
        fun frags(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }
        settle { frags(root.supportFragmentManager).any { it is MaterialDatePicker<*> && it.dialog?.isShowing == true } }
        val picker = frags(root.supportFragmentManager).first { it is MaterialDatePicker<*> && it.dialog?.isShowing == true } as MaterialDatePicker<*>
        @Suppress("UNCHECKED_CAST")
        (picker.javaClass.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<Long>)
            .select(utc.toEpochMilli())
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle { frags(root.supportFragmentManager).none { it is MaterialDatePicker<*> } }
        return utc.atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * J47: the car card opens the seed OSAGO policy; renew opens a request for that car; delete (confirmed) removes it on the
     * server, and the card's insurance button no longer asks to renew.
     */
    @Test
    fun j47ViewRenewDeletePolicy() {
        openTab(R.id.navigation_home)
        tap("Мой гараж")
        tap("Kia Sportage")
        val p = JSONArray(api("GET", "cars/1001/policies/insurance/")).getJSONObject(0)
        val dmy = { k: String -> LocalDate.parse(p.getString(k)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
        reveal("Полис ОСАГО")
        assertEquals("Продлить полис", (view(R.id.btnInsurancePolicy) as TextView).text.toString())
        tap("Полис ОСАГО")
        waitFor("Продлить полис")
        shows("Ингосстрах", "ХХХ", "0123456789", "с ${dmy("insurance_from")} по ${dmy("insurance_to")}")
        tapView(view(R.id.btnRenewPolicy))
        tap("Заявка на оформление полиса")
        settle { "PolicyRequestView" in shownScreens() }
        waitFor("Kia Sportage")
        root.onBackPressed()
        tap("Удалить полис")
        waitFor("Полис ХХХ 0123456789 будет удалён.")
        tap("Удалить")
        settle { "PolicyDetailView" !in shownScreens() }
        settle { api("GET", "cars/1001/policies/insurance/") == "[]" }
        runCatching { settle { "CarInfoView" in shownScreens() && matches("Полис ОСАГО").isEmpty() } }.onFailure { throw AssertionError("card: " + texts()) }
        assertEquals("Страховой полис", (view(R.id.btnInsurancePolicy) as TextView).text.toString())
    }

    /**
     * J45: the Camry's OSAGO request opens from its card with the server's dealership; another city and dealership
     * change it on the server; cancelling it deletes it on the server and the card.
     */
    @Test
    fun j45ChangeAndCancelPolicyRequest() {
        openTab(R.id.navigation_home)
        api("POST", "applications/insurances/request/", """{"dealer_id": 2, "insurance_type": 1, "car_id": 1002}""")
        tap("Мой гараж")
        tap("Camry")
        reveal("ОСАГО")
        choose("ОСАГО")
        settle { "PolicyRequestDetailView" in shownScreens() }
        waitFor("Toyota Центр Краснодар")
        shows("Camry", "Новая", "ОСАГО", "Краснодар")
        pick(R.id.city, "Ростов-на-Дону")
        assertFalse(view(R.id.btnChangeRequest).isEnabled)
        pick(R.id.dealership, "Toyota Центр Ростов")
        assertTrue(view(R.id.btnChangeRequest).isEnabled)
        tapView(view(R.id.btnChangeRequest))
        settle { "PolicyRequestDetailView" !in shownScreens() }
        assertEquals(listOf("Toyota Центр Ростов"), requests(1002).map { it.getJSONObject("dealer").getString("name") })
        reveal("ОСАГО")
        choose("ОСАГО")
        settle { "PolicyRequestDetailView" in shownScreens() }
        waitFor("Toyota Центр Ростов")
        tapView(view(R.id.btnCancel))
        settle { "PolicyRequestDetailView" !in shownScreens() }
        assertTrue(requests(1002).isEmpty())
        runCatching { settle { "CarInfoView" in shownScreens() && shownTexts().none { it.text.toString() == "ОСАГО" } } }.onFailure { throw AssertionError("card: " + texts()) }
    }

    /** J44 from the car card: the form comes with the car; its success screen opens the new request (J45's screen) from the server. */
    @Test
    fun j44FromCarCardToRequest() {
        openTab(R.id.navigation_home)
        tap("Мой гараж")
        tap("Camry")
        tap("Страховой полис")
        tap("Заявка на оформление полиса")
        settle { "PolicyRequestView" in shownScreens() }
        waitFor("Camry")
        tapView(view(R.id.rbKasko))
        pick(R.id.dealership, "Toyota Центр Краснодар")
        tapView(view(R.id.btnRequestPolicy))
        settle { "CarPolicyRequestSuccessView" in shownScreens() }
        tapView(view(R.id.btnToRequest))
        settle { "PolicyRequestDetailView" in shownScreens() }
        waitFor("Toyota Центр Краснодар")
        shows("Camry", "КАСКО", "Новая")
        assertEquals(listOf("Toyota Центр Краснодар"), requests(1002, type = 0).map { it.getJSONObject("dealer").getString("name") })
    }
}
