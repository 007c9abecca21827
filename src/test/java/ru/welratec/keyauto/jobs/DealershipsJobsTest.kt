package ru.welratec.keyauto.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.whinc.widget.ratingbar.RatingBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import java.time.Duration
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.ui.kit.PlaceholderView
import ru.welratec.keyauto.designsystem.views.InputFieldView

/** Jobs J29 and J30: finding a dealership (location, list, filters, card, call, route, map) and rating it. */
@Config(qualifiers = "ru-w400dp-h4000dp")
class DealershipsJobsTest : AppTest() {

    private val TOYOTA_KRD = "Toyota Центр Краснодар"
    private val KIA = "Kia Центр Краснодар"
    private val YUG = "Юг-Авто Skoda Hyundai"
    private val TOYOTA_RND = "Toyota Центр Ростов"
    private val LADA = "Lada Коммерческие автомобили"
    private val BY_DISTANCE_FROM_TOYOTA_KRD = arrayOf(TOYOTA_KRD, KIA, YUG, TOYOTA_RND, LADA)

    private val FINE = Manifest.permission.ACCESS_FINE_LOCATION
    private val device get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))

    /** The device's location is on and at [lat],[lng]. */
    private fun locate(lat: Double, lng: Double) {
        device.setLocationEnabled(true)
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
    }

    /** Waits for the app's next location permission request (after [previous]) and answers it as the user does. */
    private fun answer(grant: Boolean, previous: ShadowActivity.PermissionsRequest? = null): ShadowActivity.PermissionsRequest {
        settle { shadowOf(root).lastRequestedPermission.let { it != null && it !== previous } }
        val req = shadowOf(root).lastRequestedPermission
        assertEquals(listOf(FINE), req.requestedPermissions.toList())
        if (grant) shadowOf(root.application).grantPermissions(FINE)
        root.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
            IntArray(1) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        settle()
        return req
    }

    /** Opens the Contacts tab at [lat],[lng]; the app asks for the location and the user allows it. */
    private fun openDealerships(lat: Double, lng: Double) {
        openTab(R.id.navigation_contact)
        locate(lat, lng)
        answer(true)
        settle { names().isNotEmpty() }
    }

    /** The dealership names the list shows, top to bottom. */
    private fun names(): List<String> =
        all(root.window.decorView).filter { it.id == R.id.tvDealerName && it.isShown }.map { (it as TextView).text.toString() }

    private fun awaitNames(vararg expected: String) =
        runCatching { settle { names() == expected.toList() } }.getOrElse { throw AssertionError("list ${names()} instead of ${expected.toList()}") }

    /** Taps the filter chip [title]; the chip row is swiped until it shows it. */
    private fun chip(title: String) {
        val row = root.findViewById<RecyclerView>(R.id.rvFilters)
        for (i in 0 until row.adapter!!.itemCount) {
            row.scrollToPosition(i)
            settle()
            if (matches(title).any { generateSequence(it as View) { v -> v.parent as? View }.contains(row) }) return tap(title)
        }
        throw AssertionError("no chip '$title'")
    }

    /** Taps view [id] on the top window (a sheet or the activity). */
    private fun press(id: Int) = tapView(roots().firstNotNullOf { it.findViewById<View>(id)?.takeIf { v -> v.isShown } })

    /** Taps the item saying exactly [text] on the top window (a picker sheet over the list). */
    private fun pick(text: String) {
        val top = { all(roots().first()).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }
        runCatching { settle { top() != null } }.getOrElse { throw AssertionError("no '$text' in " + texts()) }
        tapView(top()!!)
    }

    /** Taps toolbar action [id] of the screen shown. */
    private fun menu(id: Int) {
        all(root.window.decorView).filterIsInstance<androidx.appcompat.widget.Toolbar>()
            .first { it.isShown && it.menu.findItem(id)?.isVisible == true }.menu.performIdentifierAction(id, 0)
        settle()
    }

    /** The user's next tap comes a second later (buttons ignore a repeated tap within 600 ms). */
    private fun clearFilters() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(root, R.id.btn_clear_filters)
    }

    private fun started(): Intent? = shadowOf(root.application).nextStartedActivity

    private fun reviews(dealer: Int) = JSONObject(api("GET", "reviews/?dealer=$dealer&page_size=50")).getJSONArray("results")

    /**
     * J29: nearest first from the device's position; car type, city (two) and brand filters narrow the list and
     * "clear" restores it; the card shows address, distance, phone and schedule, and calls and routes to the dealership.
     */
    @Test
    fun j29FindDealership() {
        openDealerships(45.09, 38.99)
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
        shows("0.0 км", "7.8 км", "246.4 км", "ул. Аэродромная, 21")
        chip("Коммерческие")
        awaitNames(LADA)
        clearFilters()
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
        chip("Город")
        pick("Ростов-на-Дону")
        pick("Москва")
        press(R.id.apply)
        awaitNames(TOYOTA_RND, LADA)
        chip("Бренды")
        pick("Toyota")
        press(R.id.btnApply)
        awaitNames(TOYOTA_RND)
        clearFilters()
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
        tap(TOYOTA_RND)
        waitFor("Режим работы")
        shows("пр. Шолохова, 310", "246.4 км", "+78632000004", "Пн", "09:00-20:00", "Сб", "10:00-17:00")
        hides("Вс")
        started()
        click(root, R.id.tvDealerPhone)
        assertEquals("tel:+78632000004", started()?.takeIf { it.action == Intent.ACTION_DIAL }?.data.toString())
        menu(R.id.action_route)
        assertEquals("geo:0,0?q=47.235700,39.791500", started()?.takeIf { it.action == Intent.ACTION_VIEW }?.data.toString())
    }

    /**
     * J29 rules: the search narrows the loaded list by name or street without asking the server (none found shows the
     * empty card); a list card calls and routes too; the toolbar's phone calls the hotline.
     */
    @Test
    fun j29SearchAndCardActions() {
        openDealerships(45.09, 38.99)
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
        val loads = server.served("references/dealers")
        val search = all(root.window.decorView).filterIsInstance<androidx.appcompat.widget.SearchView>().first { it.isShown }
        search.setQuery("аэродромная", false)
        awaitNames(YUG)
        search.setQuery("toyota", false)
        awaitNames(TOYOTA_KRD, TOYOTA_RND)
        search.setQuery("Тверская", false)
        settle { all(root.window.decorView).any { it is PlaceholderView && it.isShown && it.title == "Ничего не найдено" } }
        assertEquals(emptyList<String>(), names())
        assertEquals(loads, server.served("references/dealers"))
        search.setQuery("", false)
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
        started()
        val card = all(root.window.decorView).first { it.id == R.id.tvDealerName && (it as TextView).text == KIA }.parent as View
        tapView(card.findViewById(R.id.ivCallBtn))
        assertEquals("tel:+78612000001", started()?.data.toString())
        tapView(card.findViewById(R.id.ivRouteBtn))
        assertEquals("geo:0,0?q=45.035500,39.053000", started()?.data.toString())
        menu(R.id.action_call)
        assertEquals(root.getString(R.string.contact_phone).filter { it.isDigit() }, started()?.data.toString().filter { it.isDigit() })
    }

    /**
     * N14: refused once, the app explains and asks again ("Разрешить"); refused for good, it offers the settings;
     * "Позже" lists the dealerships by name, without distances.
     */
    @Test
    fun n14LocationRefused() {
        openTab(R.id.navigation_contact)
        shadowOf(root.packageManager).setShouldShowRequestPermissionRationale(FINE, true)
        val first = answer(false)
        waitFor("Разрешите доступ к геолокации")
        tap("Разрешить")
        shadowOf(root.packageManager).setShouldShowRequestPermissionRationale(FINE, false)
        answer(false, first)
        waitFor("В настройки")
        tap("Позже")
        awaitNames(KIA, LADA, TOYOTA_KRD, TOYOTA_RND, YUG)
        hides("км")
    }

    /** N14: permission given but location off: the app opens the location settings and, back with location on, sorts by distance. */
    @Test
    fun n14LocationOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE)
        device.setLocationEnabled(false)
        openTab(R.id.navigation_contact)
        settle { shadowOf(root).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(root).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        locate(47.2357, 39.7915)
        shadowOf(root).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        awaitNames(TOYOTA_RND, TOYOTA_KRD, KIA, YUG, LADA)
        shows("0.0 км")
    }

    /**
     * J29 map: "На карте" switches the pager to the map page, Google's SupportMapFragment; without Google Play services
     * it shows Google's notice instead of the map (no markers or clusters). "Списком" switches back to the list.
     */
    @Test
    fun j29MapMode() {
        openDealerships(45.09, 38.99)
        chip("На карте")
        settle { "SupportMapFragment" in shownScreens() }
        assertTrue("ContactsDealershipsMapView" in shownScreens())
        waitFor("Google")
        chip("Списком")
        awaitNames(*BY_DISTANCE_FROM_TOYOTA_KRD)
    }

    /**
     * J30: the card shows the average rating and the review count; the reviews come a page of five at a time, newest
     * first; a review can't be sent without stars; five stars and a text are posted for the dealership.
     */
    @Test
    @Config(qualifiers = "ru-w400dp-h640dp")
    fun j30RateDealershipAndReadReviews() {
        openDealerships(45.025, 39.03)
        tap(YUG)
        waitFor("6 отзывов")
        assertEquals(4, root.findViewById<RatingBar>(R.id.rb_dealership_rating).count)
        val pages = server.served("reviews")
        click(root, R.id.btnReviews)
        waitFor("Вежливые мастера, чистая зона ожидания.")
        val list = root.findViewById<RecyclerView>(R.id.rv_reviews)
        assertEquals(5, list.adapter!!.itemCount)
        settle { list.scrollBy(0, 200); server.served("reviews") == pages + 2 }
        settle { list.scrollToPosition(list.adapter!!.itemCount - 1); matches("Машину подготовили к выдаче вовремя.").isNotEmpty() }
        assertEquals(pages + 2, server.served("reviews"))
        click(root, R.id.btn_review)
        waitFor("Оцените нашу работу")
        val dialog = roots().first()
        dialog.findViewById<InputFieldView>(R.id.etMsg).editText.setText("Удобная парковка у салона")
        assertFalse(dialog.findViewById<View>(R.id.tvOk).isEnabled)
        star(dialog.findViewById(R.id.rb_reviews_rating), 5)
        assertTrue(dialog.findViewById<View>(R.id.tvOk).isEnabled)
        tapView(dialog.findViewById(R.id.tvOk))
        waitFor("Отзыв отправлен")
        val mine = reviews(3)
        assertEquals(7, mine.length())
        assertEquals("Удобная парковка у салона", mine.getJSONObject(0).getString("message"))
        assertEquals(5, mine.getJSONObject(0).getInt("value"))
        assertEquals(7, JSONObject(api("GET", "references/dealers/3/")).getInt("count_review"))
        tap("ОК")
        root.onBackPressed()
        settle { root.findViewById<View>(R.id.btnReviews)?.isShown == true }
        click(root, R.id.btnReviews)
        waitFor("Удобная парковка у салона")
    }

    /** J30 rules: with no reviews yet the card's link opens the rating dialog at once; "Отмена" posts nothing, three stars are posted. */
    @Test
    fun j30FirstReview() {
        openDealerships(47.2357, 39.7915)
        tap(TOYOTA_RND)
        waitFor("Оставьте первый отзыв")
        click(root, R.id.btnReviews)
        waitFor("Оцените нашу работу")
        tap("Отмена")
        assertEquals(0, reviews(4).length())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(root, R.id.btnReviews)
        star(roots().first().findViewById(R.id.rb_reviews_rating), 3)
        tapView(roots().first().findViewById(R.id.tvOk))
        waitFor("Отзыв отправлен")
        assertEquals(3, reviews(4).getJSONObject(0).getInt("value"))
    }
}
