/*
 * Drives core rules through the app's own DI graph against the test server that AppTest starts:
 * repository results, BaseFeature.processError's messages and events, TimeoutFeature's server
 * check, NewsFeature's paged states and Utils.validateField. The test object is itself the
 * EventBus subscriber that fills events. Tests that set an old server.apiVersion restore it in
 * finally, so a failed assertion cannot leave the server refusing later calls.
 */
package ru.welratec.keyauto.core

import io.reactivex.Observable
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import retrofit2.Retrofit
import ru.welratec.keyauto.AppTest
import ru.welratec.keyauto.app.news.NewsFeature
import ru.welratec.keyauto.app.timeout.TimeoutFeature
import ru.welratec.keyauto.catalog.domain.usecases.GetCatalogInfoUseCase
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination.Idle
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination.LoadingData
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperationWithPagination.RefreshingData
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.eventbus.InvalidApiVersionEvent
import ru.welratec.keyauto.core.eventbus.InvalidTokenEvent
import ru.welratec.keyauto.core.eventbus.TimeoutEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.server.base.HttpResponseCode
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.server.base.RequestResult.Error
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.ui.BaseFeature.BaseNews.Message
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.LengthValidator
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.datasources.ReferenceApiDataSource
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.data.repositories.CarRepository
import ru.welratec.keyauto.data.repositories.ReferenceRepository

/**
 * The rules core/ decides for every feature: what a server answer becomes, which message or event an error gives,
 * the retry of a call that timed out, the processing state a feature shows, and form field validation.
 */
class CoreRulesTest : AppTest() {

    /**
     * A getter, so each use reads the DI of BaseApp.appInstance as it is at that moment.
     */
    private val d get() = BaseApp.appInstance.di.direct
    /**
     * Subscribers without a thread mode run on the posting thread, which can be a network thread,
     * hence the synchronized list.
     */
    private val events: MutableList<Any> = Collections.synchronizedList(mutableListOf())

    @Subscribe fun on(e: InvalidTokenEvent) { events += e }
    @Subscribe fun on(e: InvalidApiVersionEvent) { events += e }
    @Subscribe fun on(e: TimeoutEvent) { events += e }

    /**
     * Registered for one test and unregistered after it, so events only reach the test that caused
     * them.
     */
    @Before fun listen() = EventBus.getDefault().register(this)

    @After fun stop() = EventBus.getDefault().unregister(this)

    @Test
    fun serverAnswersBecomeASuccessOrTheErrorOfTheirKind() {
        // blockingFirst waits for the first result; the cast fails the test if that is not a
        // Success.
        val drives = d.instance<ReferenceRepository>().getDriveTypes().blockingFirst() as RequestResult.Success
        assertTrue(drives.data.isNotEmpty() && drives.data.all { it.name.isNotBlank() })
        // A two-digit phone is refused with a 400 whose single error names the field "phone".
        val sms = d.instance<UserRepository>().sendSmsCode("12", "captcha").blockingFirst() as Error.HttpCode400
        assertEquals("phone" to "Введите корректный номер телефона.", sms.errorList.single().let { it.code to it.detail })
        val served = server.served("cars")
        // This test does not sign in, so the cars call is expected back as 401.
        assertEquals(Error.HttpCode401, d.instance<CarRepository>().getCars().blockingFirst())
        assertEquals("an HTTP error is not retried", served + 1, server.served("cars"))
        assertEquals(Error.HttpCode404, d.instance<ReferenceRepository>().getDealerById(999_999).blockingFirst())
        // a chain of calls (flatMapResult) goes on only while each succeeds
        val catalog = d.instance<GetCatalogInfoUseCase>()
        // The expected count comes straight from the server: the first run of digits in the
        // get-count body.
        val count = Regex("\\d+").find(api("GET", "catalog/get-count/"))!!.value.toInt()
        assertEquals(count, (catalog(SelectedFilters.empty()).blockingFirst() as RequestResult.Success).data.count)
        val counted = server.served("catalog/get-count")
        val version = server.apiVersion
        server.apiVersion = "0.1"
        try {
            val old = catalog(SelectedFilters.empty()).blockingFirst() as Error.HttpCode406
            assertEquals("Версия API не поддерживается. Обновите приложение.", old.errorList.single().detail)
            // The served count has not moved, so get-count was not answered in this run.
            assertEquals(counted, server.served("catalog/get-count"))
        } finally {
            server.apiVersion = version
        }
    }

    @Test
    fun processErrorGivesTheUserAMessageOrTheAppAnEvent() {
        val app = BaseApp.appInstance
        fun errors(json: String) = CommonUtils.mapServerErrors(json)
        val field = errors("""{"code": ["Неверный код подтверждения."]}""")
        assertEquals(Message("Неверный код подтверждения."), BaseFeature.processError(app, Error.HttpCode400(field)))
        // A "null" body gives no field error, so the generic server message is used.
        assertEquals(Message("Ошибка сервера. Попробуйте позже"), BaseFeature.processError(app, Error.HttpCode400(errors("null"))))
        var handled: List<Any>? = null
        // A CODE_400 handler that returns true takes the error over: it receives the list and
        // processError returns no message.
        assertNull(BaseFeature.processError(app, Error.HttpCode400(field), HttpResponseCode.CODE_400 to { l -> handled = l; true }))
        assertEquals(field, handled)
        // A handler that returns false leaves the error to the default handling.
        assertEquals(Message("Ошибка сервера. Попробуйте позже"),
            BaseFeature.processError(app, Error.HttpCode404, HttpResponseCode.CODE_404 to { _ -> false }))
        assertEquals(Message("Нет подключения к интернету"), BaseFeature.processError(app, Error.UnknownHost))
        // A timeout gives no message, and, as the empty event list shows, no event either.
        assertNull(BaseFeature.processError(app, Error.SocketTimeout))
        assertTrue(events.isEmpty())
        assertNull(BaseFeature.processError(app, Error.HttpCode401))
        assertNull(BaseFeature.processError(app, Error.HttpCode406(errors("""{"detail": ["Обновите"]}"""))))
        assertNull(BaseFeature.processError(app, Error.HttpCode406(emptyList())))
        // Events arrive in posting order: the 406 with a detail carries that detail, the one
        // without carries the app's fallback text.
        assertTrue(events[0] is InvalidTokenEvent)
        assertEquals(listOf("Обновите", "Версия приложения устарела. Обновите приложение."),
            events.drop(1).map { (it as InvalidApiVersionEvent).message })
    }

    @Test
    fun theServerCheckRetriesATimeoutButNotAMalformedAnswerAndOnlyAnAnswerResetsTheApp() {
        // The dispatcher reads this on every request, so assigning it later changes what the
        // following requests get; NO_RESPONSE takes the request and never answers.
        var answer = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        val other = MockWebServer().apply { dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = answer
        } }
        other.start()
        // The app's reference client, copied with a 300 ms read timeout so each unanswered attempt
        // times out quickly.
        val client = d.instance<OkHttpClient>("API_REFERENCE").newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build()
        val source = d.instance<Retrofit>("API_REFERENCE").newBuilder().baseUrl(other.url("/api/")).client(client).build()
            .create(ReferenceApiDataSource::class.java)
        // Built by hand so only the data source differs; every other dependency comes from the
        // app's DI.
        val repository = with(d) { ReferenceRepository(source, instance(), instance(), instance(), instance(), instance(),
            instance(), instance(), instance(), instance(), instance(), instance()) }
        try {
            // A server that never answers: progress, then a network error, and no root reset.
            assertEquals(listOf(OperationState.PROGRESS, OperationState.NETWORK_ERROR), check(repository, false))
            assertEquals("one call and three retries", 4, other.requestCount)
            // Each timed-out attempt posts its own TimeoutEvent: 4 attempts, 4 events.
            assertEquals(4, events.count { it is TimeoutEvent })
            answer = MockResponse().setHeader("Content-Type", "application/json").setBody("""[{"id": 1, "name": }]""")
            // Same states as for the timeout, but this time an answer came, so the root reset is
            // sent.
            assertEquals(listOf(OperationState.PROGRESS, OperationState.NETWORK_ERROR), check(repository, true))
            assertEquals("a malformed answer is not retried", 5, other.requestCount)
            assertTrue(repository.getDriveTypes().blockingFirst() is Error.JsonParsingError)
        } finally {
            other.shutdown()
        }
        // With the app's real repository the check reaches its end, which is not a ProcessingData
        // and maps to null, and the root is reset.
        assertEquals(listOf(OperationState.PROGRESS, null), check(d.instance(), true))
    }

    /** Runs the timeout screen's server check; returns the states of the check it went through (null: done). */
    private fun check(repository: ReferenceRepository, resetsRoot: Boolean): List<OperationState?> {
        // Subscribed before the check starts, so a reset sent during it is seen.
        val results = d.instance<MainResultManager>().resetRootResult
        var reset = false
        val sub = results.resultObservable("RESET_ROOT_KEY").subscribe { reset = true }
        // The stub router drops navigation events, so the feature runs without any screen.
        val feature = TimeoutFeature(repository, router, d.instance())
        val states = mutableListOf<DataProcessingOperation>()
        // Only changes of the check's op are recorded; the first entry is the state before the
        // wish.
        val watch = Observable.wrap(feature).map { it.checkServerAvailabilityOp }.distinctUntilChanged().subscribe { states += it }
        feature.accept(TimeoutFeature.Wish.CheckServerAvailability)
        // Three states: the initial one, progress and the outcome.
        settle(15_000) { states.size >= 3 }
        // Gives a late reset or state time to arrive; pause swallows its own timeout.
        pause(300)
        watch.dispose(); sub.dispose(); feature.dispose()
        assertEquals(resetsRoot, reset)
        // Drops the initial state; any op that is not ProcessingData becomes null.
        return states.drop(1).map { (it as? DataProcessingOperation.ProcessingData)?.operationState }
    }

    private val router = object : CoordinatorRouter {
        override fun sendEvent(event: ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent) = Unit
    }

    @Test
    fun aPagedListLoadsRefreshesKeepsItsDataOnAFailedRefreshAndAsksForNoPageBeyondTheLast() {
        val feature = NewsFeature(router, d.instance(), d.instance(), BaseApp.appInstance)
        val ops = mutableListOf<DataLoadingOperationWithPagination>()
        // Every distinct dataOp is kept, starting with the state before loading.
        val watch = Observable.wrap(feature).map { it.dataOp }.distinctUntilChanged().subscribe { ops += it }
        settle { feature.state.data != null }
        // Counts promotions in the server's own answer; the list shows at most five: with 3 it
        // holds 3 and no next page, with 8 it holds 5 and a next page is available.
        val all = Regex("\"id\":(\\d+),\"title_preview").findAll(api("GET", "content/promotion/")).count()
        assertEquals(all.coerceAtMost(5), feature.state.data!!.size)
        assertEquals(all > 5, feature.state.isNextPageAvailable)
        val asked = server.served("content/promotion")
        // The expected history below holds only if LoadNextPage changes nothing, that is when the
        // first page was already the last.
        feature.accept(NewsFeature.Wish.LoadNextPage)
        feature.accept(NewsFeature.Wish.RefreshData)
        settle { ops.size == 5 }
        assertEquals("no next page was asked for", asked + 1, server.served("content/promotion"))
        val version = server.apiVersion
        server.apiVersion = "0.1"
        try {
            feature.accept(NewsFeature.Wish.RefreshData)
            settle { ops.size == 7 }
        } finally {
            server.apiVersion = version
        }
        watch.dispose(); feature.dispose()
        // The refused refresh ends in RefreshingData with NETWORK_ERROR, not in Idle.
        assertEquals(listOf(Idle, LoadingData(OperationState.PROGRESS), Idle, RefreshingData(OperationState.PROGRESS), Idle,
            RefreshingData(OperationState.PROGRESS), RefreshingData(OperationState.NETWORK_ERROR)), ops)
        // The items loaded before the failed refresh are kept.
        assertEquals(all.coerceAtMost(5), feature.state.data!!.size)
        // An errored refresh counts neither as refreshing nor as idle.
        assertTrue(ops[3].isRefreshing && !ops[3].isLoading && ops[1].isLoading && ops[6].let { !it.isRefreshing && !it.isIdle })
    }

    @Test
    fun validateFieldGivesTheFirstFailingRuleInOrder() {
        val required = NotEmptyValidator("required")
        val vin = LengthValidator(17, 17, "format")
        // Validators run in the given order and the first failure wins: empty fails required
        // before the length check is reached.
        assertEquals(ValidationResult.Error("required"), Utils.validateField("", false, required, vin))
        // "WVW" passes required but is 3 long, not 17.
        assertEquals(ValidationResult.Error("format"), Utils.validateField("WVW", false, required, vin))
        assertEquals(ValidationResult.Ok, Utils.validateField("WVWZZZ1JZXW000001", false, required, vin))
        // With the second argument true an empty value passes.
        assertEquals("still typing", ValidationResult.Ok, Utils.validateField("", true, required))
        assertEquals(ValidationResult.Error("choose"), Utils.validateField(null as Long?, NotNullValidator("choose")))
        // In extension form; a value of only spaces fails NotEmptyValidator like an empty one.
        with(Utils) { assertEquals(ValidationResult.Error("required"), "   ".validateField(validator = required)) }
    }
}
