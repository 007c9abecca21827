/*
 * Integration tests of the app's repositories, resolved from the application's Kodein DI and run
 * against the server that AppTest provides. Before each test the seed user signs in: the test
 * requests an SMS code, reads it back from the server, and stores the returned token in
 * UserManager. Most tests fetch the raw JSON with api and compare it field by field with what a
 * repository maps, so the checks follow the server's data rather than fixed values. The last two
 * tests check Moshi page parsing and Parcel round trips without the server.
 */
package ru.welratec.keyauto.data.repositories

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import android.os.Parcel
import android.os.Parcelable
import io.reactivex.Observable
import java.util.Locale
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.server.request.AuthReq
import ru.welratec.keyauto.common.server.response.PaginationCursorResp
import ru.welratec.keyauto.common.server.response.PaginationPageResp
import ru.welratec.keyauto.core.BaseApp
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.InfoForAddCarModel
import ru.welratec.keyauto.domain.model.NewsAction
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.PolicyRequestStatus

/**
 * The mapping rules (status codes, dates, fallbacks) and answers the jobs rest on, through the repositories the app's DI
 * gives, the real Retrofit interfaces and the stand-in server; each mapped value is checked against the server's own answer.
 */
class DataRulesTest : AppTest() {

    /**
     * A getter, so each use reads the DI of whatever app instance is current.
     */
    private val d get() = BaseApp.appInstance.di.direct

    /**
     * Blocks for the first emission. A Success yields its data, and any Error fails the test with
     * the error's text.
     */
    private fun <T> ok(o: Observable<RequestResult<T>>): T = when (val r = o.blockingFirst()) {
        is RequestResult.Success -> r.data
        is RequestResult.Error -> throw AssertionError("$r")
    }

    /** The seed user's session, as the login screens obtain it. */
    @Before
    fun signInSeedUser() {
        val users = d.instance<UserRepository>()
        ok(users.sendSmsCode("+79990000001", "captcha"))
        // The code is the last one the server sent to this phone; !! fails at once if none was
        // sent.
        d.instance<UserManager>().token = ok(users.login(AuthReq("+79990000001", server.lastCode("+79990000001")!!))).authToken
    }

    @Test
    fun carRepositoryMapsTheGarageTheCarAndItsPolicies() {
        val repo = d.instance<CarRepository>()
        val raw = JSONArray(api("GET", "cars/"))
        val cars = ok(repo.getCars())
        // Ids and their order must match the raw list exactly.
        assertEquals(List(raw.length()) { raw.getJSONObject(it).getLong("id") }, cars.map { it.id })
        // Takes the first two cars; the assertions below assume the seed garage lists them in this
        // order.
        val (kia, camry) = cars
        // Server state codes 3 and 2 map to IN_WORK and CONFIRMED.
        assertEquals("state 3", OrderStatus.IN_WORK, kia.order!!.status)
        assertEquals("state 2", OrderStatus.CONFIRMED, camry.order!!.status)
        // start_time goes through the app's date parsing. Formatted back as dd-MM-yyyy HH:mm:ss,
        // it must equal the raw string.
        assertEquals(raw.getJSONObject(0).getJSONObject("in_work").getString("start_time"), kia.order!!.startWork!!.toString("dd-MM-yyyy HH:mm:ss"))
        assertEquals("no orders to pay", false, kia.isOnlinePay)
        assertEquals(true, camry.isOnlinePay)
        assertEquals("ПТО-7781", camry.activePrepaidService!!.prepaidServiceOrderNumber)
        assertEquals("К001КК" to "123", kia.carNumber to kia.regionNumber)
        val car = ok(repo.getCar(kia.id))
        val rawCar = JSONObject(api("GET", "cars/${kia.id}/"))
        // In the car detail, last_visit and end_date are plain yyyy-MM-dd dates.
        assertEquals(rawCar.getString("last_visit"), car.lastVisitDate!!.toString("yyyy-MM-dd"))
        assertEquals(rawCar.getString("end_date"), car.endWarranty!!.toString("yyyy-MM-dd"))
        val rawPolicy = JSONArray(api("GET", "cars/${kia.id}/policies/insurance/")).getJSONObject(0)
        val policy = ok(repo.getCarInsurancesPoliciesByCarId(kia.id)).single()
        // Policy type code 1 maps to OSAGO.
        assertEquals("type 1", InsurancePolicyType.OSAGO, policy.type)
        assertEquals(rawPolicy.getString("insurance_from") to rawPolicy.getString("insurance_to"),
            policy.startDate.toString("yyyy-MM-dd") to policy.endDate.toString("yyyy-MM-dd"))
    }

    @Test
    fun carInfoForAddTellsAFoundAnAddedAndAnUnknownCarApart() {
        val repo = d.instance<CarRepository>()
        // The lookup takes a plate or a VIN. The result's subtype says whether the car was found,
        // added to the garage, or not known.
        val found = ok(repo.getCarInfoForAdd(null, "XW7BF4FK30S123456")) as InfoForAddCarModel.CarFound
        assertEquals("А123ВС123", found.car.carNumber)
        val added = ok(repo.getCarInfoForAdd("В456ОР93", null)) as InfoForAddCarModel.CarAdded
        assertTrue(ok(repo.getCars()).any { it.vin == added.car.vin })
        assertEquals(InfoForAddCarModel.CarNotFound, ok(repo.getCarInfoForAdd(null, "XTA00000000000000")))
        // Adding the same plate again yields an HttpCode400 error, not a Success, carrying the
        // server's detail message.
        val again = repo.getCarInfoForAdd("В456ОР93", null).blockingFirst() as RequestResult.Error.HttpCode400
        assertEquals("Автомобиль уже есть в гараже.", again.errorList.single().detail)
    }

    @Test
    fun serviceRepositoryReadsTheOrderStatusAndItsTimes() {
        val raw = JSONObject(api("GET", "service/2001/"))
        val order = ok(d.instance<ServiceRepository>().getOrder(2001))
        assertEquals("state 3", OrderStatus.IN_WORK, order.status)
        // visit_date and visit_time are separate fields. Only the hours and minutes of visit_time
        // end up in visitDateTime; for example, take(5) turns 10:30:00 into 10:30.
        assertEquals(raw.getString("visit_date") + " " + raw.getString("visit_time").take(5), order.visitDateTime.toString("yyyy-MM-dd HH:mm"))
        assertEquals(raw.getString("start_time"), order.startDateTime!!.toString("dd-MM-yyyy HH:mm:ss"))
        // An order not yet completed gives a null completion time, not a default date.
        assertEquals(null, order.completionDateTime)
    }

    @Test
    fun applicationRepositoryMapsAPolicyRequestsStateAndType() {
        val repo = d.instance<ApplicationRepository>()
        // The later check expects dealership id 1 on the listed request, for car 1001.
        val sent = ok(repo.requestPolicy(InsurancePolicyType.KASKO, 1, 1001))
        assertEquals(PolicyRequestStatus.NEW to InsurancePolicyType.KASKO, sent.state to sent.insuranceType)
        // single with the sent uuid fails if the request is listed zero times or more than once.
        val listed = ok(repo.getCarInsurancesApplications(1001)).single { it.uuid == sent.uuid }
        assertEquals(InsurancePolicyType.KASKO, listed.insuranceType)
        assertEquals(1L, listed.dealershipModel!!.id)
    }

    @Test
    fun applicationRepositoryMovesAnAppraisalRequestToAnotherTimeAndDealership() {
        // Three days ahead at 11:00 local time, so the new slot lies in the future.
        val at = DateTime.now().plusDays(3).withTimeAtStartOfDay().plusHours(11)
        // The request is created directly through the API, one day earlier and at dealer 1, so the
        // move changes both the time and the dealer.
        val id = JSONObject(api("POST", "applications/appraisals/", """{"car_id": 1001, "dealer_id": 1, "meeting_datetime": "${at.minusDays(1)}"}""")).getLong("id")
        assertEquals(true, ok(d.instance<ApplicationRepository>().changeCarEvaluatingRequest(id, at, 2)))
        val raw = JSONArray(api("GET", "applications/appraisals/?car_id=1001")).getJSONObject(0)
        // The server returns meeting_datetime in dd-MM-yyyy HH:mm:ss, and the dealer must now be
        // 2.
        assertEquals(2L to at.toString("dd-MM-yyyy HH:mm:ss"), raw.getJSONObject("dealer").getLong("id") to raw.getString("meeting_datetime"))
    }

    @Test
    fun referenceRepositorySendsTheUserLocationWhateverTheLocale() {
        val locale = Locale.getDefault()
        // The Russian locale writes decimals with a comma. The coordinates must still reach the
        // server in a readable form, which shows as a Moscow dealer first and distances in
        // ascending order.
        Locale.setDefault(Locale("ru", "RU"))
        try {
            val dealers = ok(d.instance<ReferenceRepository>().getDealers(userLocation = LatLng(55.75, 37.62), promotionId = null))
            assertEquals("Москва", JSONObject(api("GET", "references/dealers/${dealers.first().id}/")).getJSONObject("city").getString("name"))
            assertEquals(dealers.map { it.distance!! }.sorted(), dealers.map { it.distance })
        } finally {
            // Restores the JVM default so later tests keep their locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun contentRepositoryMapsTheNewsButtonActionAndPagesOnByCursor() {
        val raw = JSONObject(api("GET", "content/promotion/")).getJSONArray("results")
        // Maps each item id to its button_action code, or -1 when the field is absent.
        val byCode = List(raw.length()) { raw.getJSONObject(it) }.associate { it.getLong("id") to it.optInt("button_action", -1) }
        val news = ok(d.instance<ContentRepository>().getNewsAndPromos(null, 20)).results
        assertEquals(byCode.keys.toList(), news.map { it.id })
        // Codes 0, 1 and 2 index CALLBACK, GO_TO_SITE and ORDER. Any other code, the -1 default
        // included, must map to a null action.
        news.forEach { assertEquals(listOf(NewsAction.CALLBACK, NewsAction.GO_TO_SITE, NewsAction.ORDER).getOrNull(byCode[it.id]!!), it.newsAction) }
        // Rules out seed data where every action is the same, which would let a constant mapping
        // pass.
        assertTrue(news.map { it.newsAction }.toSet().size > 1)
        val first = ok(d.instance<ContentRepository>().getNewsAndPromos(null, 3))
        // Two pages of 3, the second fetched with the first page's cursor, must list the same ids
        // in the same order as one page of 20. The last page carries no next cursor.
        val rest = ok(d.instance<ContentRepository>().getNewsAndPromos(first.nextPage!!, 3))
        assertEquals("the next page's cursor leads on to the end", news.map { it.id }, (first.results + rest.results).map { it.id })
        assertEquals(null, rest.nextPage)
    }

    @Test
    fun aPageWithoutResultsKeepsItsNextAndPreviousPages() {
        val moshi = Moshi.Builder().build()
        val page = moshi.adapter<PaginationPageResp<Long>>(Types.newParameterizedType(PaginationPageResp::class.java, Long::class.javaObjectType))
        // JSON without results parses to an empty list and keeps next and previous. A cursor page
        // with no previous gets null.
        assertEquals(PaginationPageResp<Long>(emptyList(), 3, 1), page.fromJson("""{"next": 3, "previous": 1}"""))
        val cursor = moshi.adapter<PaginationCursorResp<Long>>(Types.newParameterizedType(PaginationCursorResp::class.java, Long::class.javaObjectType))
        assertEquals(PaginationCursorResp<Long>(emptyList(), "c2", null), cursor.fromJson("""{"next": "c2"}"""))
    }

    @Test
    fun whatTheRepositoriesGiveSurvivesTheScreensRecreation() {
        val cars = d.instance<CarRepository>()
        // One model of each kind the repositories return: the garage list, a car, an order, a
        // found car and a policy request.
        val models: List<Parcelable> = ok(cars.getCars()) + ok(cars.getCar(1001)) + ok(d.instance<ServiceRepository>().getOrder(2001)) +
            (ok(cars.getCarInfoForAdd(null, "XW7BF4FK30S123456")) as InfoForAddCarModel.CarFound).car +
            ok(d.instance<ApplicationRepository>().requestPolicy(InsurancePolicyType.OSAGO, 1, 1002))
        models.forEach { model ->
            val parcel = Parcel.obtain()
            // Writes the model, rewinds and reads it back with the model's class loader. Equality
            // with the original shows the fields survive.
            parcel.writeParcelable(model, 0)
            parcel.setDataPosition(0)
            assertEquals(model, parcel.readParcelable(model.javaClass.classLoader))
            // Returns the parcel to the pool after each model.
            parcel.recycle()
        }
    }
}
