package ru.welratec.keyauto.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import cloud.mindbox.mobile_sdk.Mindbox
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.push.FirebaseMsgService
import ru.welratec.keyauto.app.root.RootView

/**
 * Jobs without a screen (N1-N4, N10, N11): pushes handed to the messaging service as Firebase delivers them, the
 * notifications they leave and what their taps open, device registration, the Mindbox link, deep links, the
 * in-app banner and the Service tab badge.
 */
class SystemJobsTest : AppTest() {

    private val PIN = "2580"
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The messaging service as the system runs it: one instance handles this test's pushes. */
    private val service by lazy { Robolectric.setupService(FirebaseMsgService::class.java) }

    /** A push as Firebase hands it over: the data fields, plus the notification payload's `gcm.n.*` keys. */
    private fun push(vararg data: Pair<String, String>, title: String? = null, body: String? = null) = service.onMessageReceived(
        RemoteMessage(Bundle().apply {
            putString("from", "1234567890")
            data.forEach { putString(it.first, it.second) }
            if (title != null) { putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", body) }
        })
    )

    private fun Notification.tapIntent(): Intent? = contentIntent?.let { shadowOf(it).savedIntent }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    private fun shown(title: String) = notifications.lastOrNull { it.title() == title } ?: throw AssertionError("no notification '$title'")

    /** The app was closed: the tap starts RootView anew, and the user unlocks it with the PIN. */
    private fun coldTap(intent: Intent) {
        root = Robolectric.buildActivity(RootView::class.java, intent).setup().get()
        settle(15_000) { root.findViewById<View>(R.id.flNum1)?.isShown == true }
        PIN.forEach { click(root, digitKey(it)) }
    }

    /** The app is open: Android hands the tap to the running RootView. */
    private fun warmTap(intent: Intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(root, intent)
        settle()
    }

    private fun waitScreen(name: String, ms: Long = 15_000) =
        runCatching { settle(ms) { name in shownScreens() } }.getOrElse { throw AssertionError("no $name in ${shownScreens()}") }

    /** N1: each payload's notification sits on the app's channel; its tap opens the screen the payload names. */
    @Test
    fun n01PushNotificationOpensItsScreen() {
        openTab(R.id.navigation_home, pin = PIN)
        val channel = app.getString(R.string.notification_channel_id)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
        listOf(
            """{"object_type":"service_order","object_id":2002}""" to { waitScreen("OrderView"); waitFor("ЗН-2002") },
            """{"object_type":"promotion","object_id":3}""" to { waitScreen("NewsDetailView"); waitFor("Комплект зимних шин в подарок при покупке") },
            """{"object_type":"notification","object_id":7001}""" to { waitScreen("NotificationDetailView"); waitFor("Работы по заказ-наряду ЗН-2002 завершены") },
            """{"object_type":"url","object_id":9,"url":"https://dealer.example/offer/"}""" to {
                waitScreen("AppWebView")
                settle { all(root.window.decorView).filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == "https://dealer.example/offer/" } }
            },
            """{"object_type":"insurance_policy","object_id":7501,"car_object_id":1001}""" to {
                waitScreen("PolicyDetailView")
                settle { server.served("cars/1001/policies/insurance/7501") > 0 }
            }
        ).forEachIndexed { i, (payload, opened) ->
            push("title" to "Событие $i", "body" to "Текст $i", "data" to payload)
            val n = shown("Событие $i")
            assertEquals(channel, n.channelId)
            assertEquals("Событие $i", n.title())
            coldTap(n.tapIntent()!!)
            opened()
            root.onBackPressed()
            waitScreen("HomeView")
        }
    }

    /** N1 rules: the payload's title stands in for missing data fields, none at all shows nothing, a push without data
     *  opens nothing, an unknown type opens only Home; a Mindbox push goes to the Mindbox handler. */
    @Test
    fun n01PushRules() {
        openTab(R.id.navigation_home, pin = PIN)
        push("data" to """{"object_type":"unknown","object_id":1}""", title = "Из уведомления", body = "Тело")
        val unknown = shown("Из уведомления").tapIntent()!!
        push("title" to "Просто текст", "body" to "Без перехода")
        assertNull(shown("Просто текст").tapIntent())
        push("uniqueKey" to "mb-1", "title" to "Mindbox", "message" to "Акция", "clickUrl" to "https://autodealer.example/garage")
        val mindbox = shown("Mindbox").tapIntent()!!
        app.getSystemService(NotificationManager::class.java).cancelAll()
        push("data" to """{"object_type":"promotion","object_id":1}""")
        assertTrue(notifications.isEmpty())
        assertEquals("mb-1", mindbox.getStringExtra("uniq_push_key"))
        assertNull(mindbox.getStringExtra("data"))
        coldTap(unknown)
        waitScreen("HomeView")
        pause(1000)
        assertTrue(listOf("OrderView", "NewsDetailView", "NotificationDetailView", "AppWebView", "GarageView").none { it in shownScreens() })
    }

    /** N4: a Mindbox push's link, tapped in the running app, opens the screen its path names; other hosts and paths do nothing. */
    @Test
    fun n04DeepLinksOpenTheirScreens() {
        openTab(R.id.navigation_home, pin = PIN)
        fun link(url: String) {
            push("uniqueKey" to url, "title" to url, "message" to "Ссылка", "clickUrl" to url)
            warmTap(shown(url).tapIntent()!!)
        }
        link("https://autodealer.example/promotion?id=2")
        waitScreen("NewsDetailView")
        waitFor("Новый Toyota Camry уже в наличии")
        link("https://autodealer.example/Garage")
        waitScreen("GarageView")
        hides("Новый Toyota Camry уже в наличии")
        listOf("https://other.example/promotion", "https://autodealer.example/service/edit", "https://autodealer.example/promotion?id=x")
            .forEach { link(it) }
        pause(1000)
        assertTrue(shownScreens().contains("GarageView"))
        mapOf("promotion" to "NewsView", "service/create" to "OrderAddView", "insurance/create" to "PolicyRequestView", "purchase" to "BuyBackView")
            .forEach { (path, screen) -> link("https://autodealer.example/$path"); waitScreen(screen) }
        link("https://autodealer.example/catalog?tag=1&tag=2")
        settle(15_000) { root.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)?.selectedItemId == R.id.navigation_catalog }
        assertFalse(shownScreens().contains("BuyBackView"))
    }

    /** N2: a push token that comes before sign-in is registered once the user signs in; a new token replaces it. */
    @Test
    fun n02DeviceRegistration() {
        start()
        val before = server.served("devices")
        service.onNewToken("fcm-token-a")
        pause(1000)
        assertEquals(before, server.served("devices"))
        signIn("+79995007502", PIN)
        settle { server.served("devices") > before }
        val first = JSONArray(api("GET", "devices/")).getJSONObject(0)
        assertEquals("fcm-token-a", first.getString("registration_id"))
        assertEquals("android", first.getString("type"))
        assertTrue(first.getBoolean("active"))
        pause(1000)
        service.onNewToken("fcm-token-b")
        settle { "fcm-token-b" in api("GET", "devices/") }
        val devices = JSONArray(api("GET", "devices/"))
        assertEquals(1, devices.length())
        assertEquals(first.getString("device_id"), devices.getJSONObject(0).getString("device_id"))
    }

    /** N3: Mindbox is set up at the start, linked to the phone on sign-in and unlinked when wrong PINs log the user out. */
    @Test
    fun n03MindboxLinkAndUnlink() {
        val phone = "+79995007503"
        assertEquals("api.mindbox.ru", Mindbox.configuration?.domain)
        val before = Mindbox.operations.size
        signIn(phone, PIN)
        fun sent(op: String) = synchronized(Mindbox.operations) { Mindbox.operations.drop(before).filter { it.first == op }.map { it.second.customer } }
        settle { sent("MobApp.Auth").any { it?.mobilePhone == phone && it.customFields?.fields?.get("mobPushAuth") == "True" } }
        root = start()
        settle { root.findViewById<View>(R.id.flNum1)?.isShown == true }
        repeat(3) { "1111".forEach { click(root, digitKey(it)) } }
        settle(15_000) { "LoginView" in shownScreens() }
        settle { sent("MobApp.Exit").any { it?.mobilePhone == phone && it.customFields?.fields?.get("mobPushAuth") == "False" } }
    }

    private fun bannerShown() = root.findViewById<View>(R.id.banner).isShown &&
        root.findViewById<android.widget.TextView>(R.id.banner_title).text.startsWith("Добро пожаловать! Добавьте автомобиль в гараж")

    /** N10: the last unread notification shows as a banner; tapping it opens the notification, which the server marks read
     *  (closing it is t-home's GarageJobsTest.j14aNotifications). */
    @Test
    fun n10BannerOpensNotification() {
        root = signIn("+79995007504", PIN)
        settle(15_000) { bannerShown() }
        tapView(root.findViewById(R.id.banner))
        waitScreen("NotificationDetailView")
        assertFalse(bannerShown())
        settle { "\"read\":true" in api("GET", "notifications/").replace(" ", "") }
    }

    /** N11 (and N10's unread rule): the seed account's completed order at an online-pay dealer badges the Service tab;
     *  its last notification is read, so no banner shows although older ones are unread. */
    @Test
    fun n11ServiceBadgeAndNoBannerForReadLast() {
        openTab(R.id.navigation_home, pin = PIN)
        val nav = root.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        settle { nav.getBadge(R.id.navigation_service)?.isVisible == true }
        assertFalse(nav.getBadge(R.id.navigation_home)?.isVisible == true)
        settle { server.served("account/notification-summary") > 0 }
        pause(1000)
        assertFalse(root.findViewById<View>(R.id.banner).isShown)
    }
}
