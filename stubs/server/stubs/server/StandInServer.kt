// Stand-in for the dealer network's backend server: an in-memory HTTP server answering the app's
// REST API (the 10 Retrofit interfaces) from state seeded by seed.json.
package stubs.server

import java.io.File
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Headers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer

/**
 * Starts on a free loopback port and serves every path both at the root and under the base paths
 * the app's Retrofit instances use (`/api/`, `/rest/`). SMS codes go to stdout, as the SMS
 * gateway would send them, and stay readable through [lastCode].
 *
 * @param seed the seed data file; by default `-Dstandin.seed`, else `stubs/server/seed.json`
 * @param apiVersion the `Accept: ...; version=` value served (changeable while running); other versions get 406
 */
class StandInServer(
    private val seed: File = defaultSeed(),
    @Volatile var apiVersion: String = "1.6"
) {
    private val server = MockWebServer()
    private lateinit var store: Store
    private val router = Router()
    private val served = mutableMapOf<String, Int>()
    private val headers = mutableMapOf<String, Headers>()

    /** The base URL, read once: MockWebServer's url() waits on the lock its shutdown() holds. */
    private lateinit var base: String

    /** Set it to leave the next API request unanswered, as a hung backend does. */
    val holdNext = AtomicBoolean()

    /** Loads the seed, starts listening and returns the base URL (`http://host:port/`). */
    fun start(port: Int = 0): String {
        store = Store(seed)
        router.userRoutes(store)
        router.referenceRoutes(store)
        router.carRoutes(store)
        router.serviceRoutes(store)
        router.applicationRoutes(store)
        router.catalogRoutes(store)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        base = server.url("/").toString()
        return base
    }

    fun shutdown() = server.shutdown()

    /** The last one-time code sent to [phone] (any formatting), or null. */
    fun lastCode(phone: String): String? = synchronized(store) { store.lastCodes[digits(phone)] }

    /** How many requests to [path] (without the `api`/`rest` base, e.g. `account/profile`) were answered. */
    fun served(path: String): Int = synchronized(store) { served[path] ?: 0 }

    /** The headers of the last answered request to each path (named as in [served]). */
    fun headers(): Map<String, Headers> = synchronized(store) { headers.toMap() }

    private fun handle(r: RecordedRequest): MockResponse = synchronized(store) {
        val url = r.requestUrl!!
        var segs = url.pathSegments.filter { it.isNotEmpty() }
        if (segs.firstOrNull() == "api" || segs.firstOrNull() == "rest") segs = segs.drop(1)
        val method = r.method ?: "GET"
        val res = try {
            val (route, params) = router.match(method, segs) ?: throw ApiError(404, detail("Страница не найдена."))
            if (route.versioned && holdNext.compareAndSet(true, false)) {
                println("[stand-in server] $method ${url.encodedPath} -> no answer")
                return MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
            }
            if (route.versioned) {
                val versions = r.headers.values("Accept").mapNotNull { VERSION.find(it)?.groupValues?.get(1) }
                if (apiVersion !in versions) {
                    throw ApiError(406, detail("Версия API не поддерживается. Обновите приложение."))
                }
            }
            val token = r.getHeader("Authorization")?.removePrefix("Token")?.trim()
            val acc = token?.let { store.tokens[it] }
            if (route.auth && acc == null) throw ApiError(401, detail("Учетные данные не были предоставлены."))
            val text = r.body.readUtf8()
            val body = if (text.isBlank()) mutableMapOf() else try {
                (parseJson(text) as? Map<*, *>)?.m() ?: mutableMapOf()
            } catch (e: Exception) {
                throw ApiError(400, detail("JSON parse error"))
            }
            val query = url.queryParameterNames.associateWith { url.queryParameterValues(it).filterNotNull() }
            val call = Call(segs, params, query, body, acc, base)
            when (val out = route.handler(call)) {
                is Res -> out
                else -> Res(200, out)
            }
        } catch (e: ApiError) {
            Res(e.status, e.body)
        } catch (e: Exception) {
            e.printStackTrace()
            Res(500, detail("Внутренняя ошибка сервера: $e"))
        }
        served.merge(segs.joinToString("/"), 1, Int::plus)
        headers[segs.joinToString("/")] = r.headers
        println("[stand-in server] $method ${url.encodedPath}${url.encodedQuery?.let { "?$it" } ?: ""} -> ${res.status}")
        val response = MockResponse().setResponseCode(res.status)
        when (val b = res.body) {
            null -> if (res.status != 204) response.setHeader("Content-Type", JSON).setBody("{}")
            is ByteArray -> response.setHeader("Content-Type", res.type).setBody(Buffer().write(b))
            is String -> response.setHeader("Content-Type", res.type).setBody(b)
            else -> response.setHeader("Content-Type", JSON).setBody(toJson(absolute(b, base)))
        }
        response
    }

    /** Seed image paths (`/media/...`) become URLs of this server, so image loaders can fetch them. */
    private fun absolute(v: Any?, base: String): Any? = when (v) {
        is String -> if (v.startsWith("/media/")) base + v.drop(1) else v
        is Map<*, *> -> v.mapValues { absolute(it.value, base) }
        is List<*> -> v.map { absolute(it, base) }
        else -> v
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private val VERSION = Regex("version=([0-9.]+)")

        private fun defaultSeed(): File = File(System.getProperty("standin.seed") ?: "stubs/server/seed.json")

        /** Runs the server alone: `main [port] [seed.json]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.getOrNull(1)?.let(::File) ?: defaultSeed())
            println("[stand-in server] listening at ${server.start(args.getOrNull(0)?.toInt() ?: 0)}")
            Thread.currentThread().join()
        }
    }
}

/** A handler's answer when it is not a plain 200 with a JSON body. */
class Res(val status: Int, val body: Any? = null, val type: String = "application/json; charset=utf-8")

/** Ends a handler with an error status and the app's error JSON (`{"field": ["message"]}`). */
class ApiError(val status: Int, val body: Any?) : Exception()

fun detail(msg: String) = mapOf("detail" to listOf(msg))
fun bad(field: String, msg: String): Nothing = throw ApiError(400, mapOf(field to listOf(msg)))
fun notFound(): Nothing = throw ApiError(404, detail("Не найдено."))
fun created(body: Any?) = Res(201, body)
val noContent get() = Res(204)

/** Collects field errors and answers 400 with all of them. */
class Checks {
    private val errors = LinkedHashMap<String, MutableList<String>>()
    fun check(ok: Boolean, field: String, msg: String) {
        if (!ok) errors.getOrPut(field) { mutableListOf() }.add(msg)
    }
    fun done() {
        if (errors.isNotEmpty()) throw ApiError(400, errors)
    }
}

/** One request as the handlers see it. */
class Call(
    val segs: List<String>,
    private val params: Map<String, String>,
    private val query: Map<String, List<String>>,
    val body: M,
    private val account: Account?,
    val base: String
) {
    val acc: Account get() = account ?: throw ApiError(401, detail("Учетные данные не были предоставлены."))
    val accOrNull: Account? get() = account
    fun q(k: String): String? = query[k]?.firstOrNull()?.ifBlank { null }
    fun qAll(k: String): List<String> = query[k].orEmpty().filter { it.isNotBlank() }
    fun qLongs(k: String): List<Long> = qAll(k).flatMap { it.split(',') }.mapNotNull { it.trim().toLongOrNull() }
    fun qLong(k: String): Long? = q(k)?.toLongOrNull()
    fun qBool(k: String): Boolean? = q(k)?.toBoolean()
    fun p(k: String): String = params.getValue(k)
    fun pl(k: String): Long = p(k).toLongOrNull() ?: notFound()
    fun b(k: String): Any? = body[k]
}

class Route(val method: String, val pattern: List<String>, val auth: Boolean, val versioned: Boolean, val handler: (Call) -> Any?)

class Router {
    private val routes = mutableListOf<Route>()

    fun add(method: String, path: String, auth: Boolean = true, versioned: Boolean = true, handler: (Call) -> Any?) {
        routes += Route(method, path.split('/').filter { it.isNotEmpty() }, auth, versioned, handler)
    }

    fun get(path: String, auth: Boolean = true, h: (Call) -> Any?) = add("GET", path, auth, handler = h)
    fun post(path: String, auth: Boolean = true, h: (Call) -> Any?) = add("POST", path, auth, handler = h)
    fun patch(path: String, h: (Call) -> Any?) = add("PATCH", path, handler = h)
    fun delete(path: String, h: (Call) -> Any?) = add("DELETE", path, handler = h)

    /** Literal segments win over `{param}` ones, so `cars/draft/` is not read as `cars/{id}/`. */
    fun match(method: String, segs: List<String>): Pair<Route, Map<String, String>>? = routes
        .filter { it.method == method && it.pattern.size == segs.size }
        .sortedByDescending { r -> r.pattern.count { !it.startsWith("{") } }
        .firstNotNullOfOrNull { r ->
            val params = HashMap<String, String>()
            val ok = r.pattern.indices.all { i ->
                val p = r.pattern[i]
                if (p.startsWith("{")) {
                    params[p.trim('{', '}')] = segs[i]
                    true
                } else p == segs[i]
            }
            if (ok) r to params else null
        }
}
