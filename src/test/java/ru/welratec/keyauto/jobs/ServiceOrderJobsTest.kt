package ru.welratec.keyauto.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.designsystem.views.InputFieldView

/** Jobs J24, J25, J28 and N13: the customer's own service orders (account +79990007101 of the seed). */
@Config(qualifiers = "w400dp-h4000dp")
class ServiceOrderJobsTest : AppTest() {

    private fun openOrder(number: String) {
        openTab(R.id.navigation_service, "+79990007101", "2580")
        tap(number)
        waitFor("Заявка №$number")
        waitFor("Итого")
    }

    private fun order(id: Long) = JSONObject(api("GET", "service/$id/"))

    private fun units(o: JSONObject, key: String): Map<Long, Int> = o.getJSONArray(key).let { a ->
        (0 until a.length()).associate { a.getJSONObject(it).getLong("id") to a.getJSONObject(it).getInt("state") }
    }

    /** Waits until the server's order [id] satisfies [done]. */
    private fun serverOrder(id: Long, done: (JSONObject) -> Boolean): JSONObject {
        var last = order(id)
        runCatching { settle { done(order(id).also { last = it }) } }.onFailure { throw AssertionError("order $id: $last") }
        return last
    }

    /** The check box of the recommendation row titled [title]. */
    private fun checkBox(title: String): CompoundButton {
        waitFor(title)
        val row = generateSequence(matches(title).first() as View) { it.parent as? View }.first { it.findViewById<View>(R.id.checkBox) != null }
        return row.findViewById(R.id.checkBox)
    }

    /**
     * J24: on a preliminary order the customer adds a dealer's advice to the request, then accepts the works: the
     * server confirms the order with the recommended works approved and the new total, and the screen shows it.
     * "Add to request" stays disabled while nothing is ticked.
     */
    @Test
    fun j24ApproveExtraWorks() {
        openOrder("ЗН-7112")
        assertEquals("2 000,00 ₽", total())
        tap("Замена щёток стеклоочистителя")
        waitFor("Добавить в заявку")
        assertFalse(root.findViewById<View>(R.id.btnAddToRequest).isEnabled)
        checkBox("Заправка кондиционера").performClick()
        settle { root.findViewById<View>(R.id.btnAddToRequest).isEnabled }
        click(root, R.id.btnAddToRequest)
        serverOrder(7112) { units(it, "advices") == mapOf(7124L to 2, 7125L to 1) }
        // The screen ignores taps while its update runs: wait until the answer was applied.
        settle { root.findViewById<View>(R.id.clProgress)?.isShown == false }
        click(root, R.id.btnAccept)
        val o = serverOrder(7112) { it.getInt("state") == 2 }
        assertEquals(mapOf(7123L to 1), units(o, "recommendations"))
        assertEquals(8400.0, o.getDouble("total_price"), 0.001)
        settle { "Заявка подтверждена" in texts() && total() == "8 400,00 ₽" }
        shows("6 400,00 ₽")
    }

    /** The order's grand total as the screen shows it (the value after "Итого"). */
    private fun total(): String? = texts().let { t -> t.getOrNull(t.lastIndexOf("Итого") + 1) }

    /**
     * J24 rules: on an order in work, unticking one of the dealer's new recommendations shows the total the server
     * pre-calculates for that choice, and rejecting them all brings it back to the works alone; the order itself
     * stays unchanged on the server.
     */
    @Test
    fun j24InWorkSelectionIsPreCalculated() {
        openOrder("ЗН-7111")
        assertEquals("9 700,00 ₽", total())
        tap("Замена передних тормозных колодок")
        waitFor("Добавить в заявку")
        val box = checkBox("Замена передних тормозных колодок")
        assertTrue(box.isChecked)
        box.performClick()
        click(root, R.id.btnAddToRequest)
        settle { server.served("service/7111/pre-calculation") == 1 && "Итого" in texts() && total() == "11 600,00 ₽" }
        tap("Замена передних тормозных колодок")
        tap("Отклонить")
        settle { server.served("service/7111/pre-calculation") == 2 && "Итого" in texts() && total() == "9 700,00 ₽" }
        val o = order(7111)
        assertEquals(mapOf(7121L to 0, 7122L to 0), units(o, "recommendations"))
        assertEquals(9700.0, o.getDouble("total_price"), 0.001)
    }

    /**
     * J25: the customer changes the consultant of a confirmed order and moves the visit to tomorrow at 15:00; the
     * server's order and the screen show both. "Select" stays disabled until a time slot is picked.
     */
    @Test
    fun j25ChangeConsultantAndTime() {
        openOrder("ЗН-7113")
        tap("Ольга Соколова")
        tap("Дмитрий Попов")
        waitFor("Выбрать")
        // The schedule starts with tomorrow (the dealership works every day).
        val day = LocalDate.now().plusDays(1)
        tap(day.dayOfMonth.toString())
        settle { root.findViewById<View>(R.id.tvSlotTime)?.isShown == true }
        assertFalse(root.findViewById<View>(R.id.btnSelectTime).isEnabled)
        // An unselected slot's time is not white on its white tile.
        assertNotEquals("white slot text", Color.WHITE, matches("15:00").first { it.id == R.id.tvSlotTime }.currentTextColor)
        tap("15:00")
        click(root, R.id.btnSelectTime)
        val o = serverOrder(7113) { it.optJSONObject("consultant")?.getInt("id") == 5 }
        assertEquals("15:00:00", o.getString("visit_time"))
        assertEquals(day.toString(), o.getString("visit_date"))
        waitFor("Дмитрий Попов")
        shows("%02d.%02d.%d".format(day.dayOfMonth, day.monthValue, day.year), "15:00")
    }

    /**
     * J25 rules: rescheduling through the visit date opens the schedule at the visit day and keeps the consultant;
     * an order already in work offers no change of consultant.
     */
    @Test
    fun j25RescheduleKeepsConsultant() {
        openOrder("ЗН-7111")
        tap("Мария Иванова")
        pause(500)
        assertEquals("OrderView", shownScreens().last())
        root.onBackPressed()
        settle { "OrderView" !in shownScreens() }
        tap("ЗН-7113")
        waitFor("Итого")
        val before = order(7113)
        val consultant = before.getJSONObject("consultant")
        val time = if (before.getString("visit_time").startsWith("10")) "11:00" else "10:00"
        tap("Начало")
        settle { root.findViewById<View>(R.id.tvSlotTime)?.isShown == true }
        tap(time)
        click(root, R.id.btnSelectTime)
        val o = serverOrder(7113) { it.getString("visit_time") == "$time:00" }
        assertEquals(before.getString("visit_date"), o.getString("visit_date"))
        assertEquals(consultant.getInt("id"), o.getJSONObject("consultant").getInt("id"))
        waitFor(time)
        shows(consultant.getString("name"))
    }

    /** Waits for the review offer, which the screen posts with a delay after the server allowed it: moves the clock on. */
    private fun reviewOffer() = runCatching {
        settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); matches("Оцените нашу работу").isNotEmpty() }
    }.getOrElse { throw AssertionError("no review offer in " + texts()) }

    private fun reviewsOf(order: Long) = JSONObject(api("GET", "reviews/?order=$order")).getJSONArray("results")

    /**
     * J28: a closed order offers a review; "Send" stays disabled until a star is chosen; four stars and a comment
     * are stored on the server for the order's dealership, the app confirms it, and the order is no longer offered
     * for review.
     */
    @Test
    fun j28RateOrder() {
        openTab(R.id.navigation_service, "+79990007101", "2580")
        tap("Шиномонтаж")
        tap("ЗН-7114")
        waitFor("Итого")
        reviewOffer()
        val dialog = roots().first()
        val send = dialog.findViewById<View>(R.id.tvOk)
        assertFalse(send.isEnabled)
        dialog.findViewById<InputFieldView>(R.id.etMsg).editText.setText("Быстро поменяли шины")
        star(dialog.findViewById(R.id.rb_reviews_rating), 4)
        assertTrue(send.isEnabled)
        tap("Отправить")
        waitFor("Отзыв отправлен")
        val reviews = reviewsOf(7114)
        assertEquals(1, reviews.length())
        val r = reviews.getJSONObject(0)
        assertEquals(4, r.getInt("value"))
        assertEquals("Быстро поменяли шины", r.getString("message"))
        assertEquals(2, r.getInt("dealer"))
        assertTrue(api("POST", "reviews/check/", """{"order":7114}""").contains("уже оценили"))
    }

    /** The device calendar (an outside app): one visible calendar; keeps the events written to it. */
    class DeviceCalendar : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { if (uri.path!!.startsWith("/calendars")) addRow(arrayOf<Any>(3, "Личный")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri { events += values!!; return Uri.withAppendedPath(uri, events.size.toString()) }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        companion object { val events = mutableListOf<ContentValues>() }
    }

    /**
     * N13: after booking a visit, the summary's calendar button asks for the calendar permission, writes the visit
     * into the device calendar once it is granted, and a second tap opens the calendar at the visit's time.
     */
    @Test
    fun n13AddVisitToCalendar() {
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        DeviceCalendar.events.clear()
        openTab(R.id.navigation_service, "+79990007101", "2580")
        click(root, R.id.action)
        settle { root.findViewById<View>(R.id.visitReason)?.isShown == true }
        click(root, R.id.visitReason)
        tap("Техническое обслуживание")
        click(root, R.id.dealership)
        tap("Kia Центр Краснодар")
        click(root, R.id.date)
        tap("Алексей Смирнов")
        waitFor("Выбрать")
        val day = LocalDate.now().plusDays(1).let { if (it.dayOfWeek.value == 7) it.plusDays(1) else it }
        tap(day.dayOfMonth.toString())
        settle { root.findViewById<View>(R.id.tvSlotTime)?.isShown == true }
        val slot = root.findViewById<TextView>(R.id.tvSlotTime).text.toString()
        tap(slot)
        click(root, R.id.btnSelectTime)
        root.findViewById<InputFieldView>(R.id.mileage).editText.setText("52300")
        settle { root.findViewById<View>(R.id.btnCreateRequest).isEnabled }
        click(root, R.id.btnCreateRequest)
        waitFor("В календарь")
        val at = LocalDateTime.of(day, LocalTime.parse(slot)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        click(root, R.id.btnToCommercialCalendar)
        settle { shadowOf(root).lastRequestedPermission != null }
        val asked = shadowOf(root).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), asked.requestedPermissions.toList())
        assertTrue(DeviceCalendar.events.isEmpty())
        shadowOf(root.application).grantPermissions(*asked.requestedPermissions)
        root.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        waitFor("Событие добавлено в календарь")
        val event = DeviceCalendar.events.single()
        assertEquals("Визит в дилерский центр", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals(at, event.getAsLong(CalendarContract.Events.DTSTART))
        assertTrue(event.getAsString(CalendarContract.Events.DESCRIPTION), event.getAsString(CalendarContract.Events.DESCRIPTION).contains("ул. Уральская, 99"))
        click(root, R.id.btnToCommercialCalendar)
        settle { shadowOf(root.application).peekNextStartedActivity() != null }
        val opened = shadowOf(root.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("content://com.android.calendar/time/$at", opened.dataString)
        assertEquals(1, DeviceCalendar.events.size)
    }
}
