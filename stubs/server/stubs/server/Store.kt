// Stand-in for the dealer network's backend server: its in-memory state (seeded from seed.json),
// JSON helpers and the renderers shared by several endpoint groups.
package stubs.server

import com.squareup.moshi.Moshi
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

typealias M = MutableMap<String, Any?>

private val anyAdapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

fun parseJson(text: String): Any? = norm(anyAdapter.fromJson(text))
fun toJson(value: Any?): String = anyAdapter.toJson(value)

/** Whole numbers become Long; maps and lists become mutable; "@d+N" / "@dt+N HH:mm" become dates N days from today. */
private fun norm(v: Any?): Any? = when (v) {
    is Double -> if (v % 1.0 == 0.0 && kotlin.math.abs(v) < 1e15) v.toLong() else v
    is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to norm(it.value) }
    is List<*> -> v.mapTo(ArrayList()) { norm(it) }
    is String -> RELATIVE.matchEntire(v)?.let { m ->
        val day = LocalDate.now().plusDays(m.groupValues[2].toLong())
        if (m.groupValues[1] == "d") ISO_DATE.format(day)
        else APP_DT.format(day.atTime(java.time.LocalTime.parse(m.groupValues[3].ifEmpty { "10:00" })))
    } ?: v
    else -> v
}

@Suppress("UNCHECKED_CAST")
fun copy(v: Any?): Any? = when (v) {
    is Map<*, *> -> (v as Map<String, Any?>).mapValuesTo(LinkedHashMap()) { copy(it.value) }
    is List<*> -> v.mapTo(ArrayList()) { copy(it) }
    else -> v
}

private val RELATIVE = Regex("@(d|dt)([+-]\\d+) ?(\\d\\d:\\d\\d)?")
val APP_DT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
val ISO_DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
private val DATE_TIME_FORMATS = listOf("dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm")
    .map { DateTimeFormatter.ofPattern(it) }

fun nowDt(): String = APP_DT.format(LocalDateTime.now())

/** Reads the date-times the app sends (Joda's ISO `toString()`, or plain patterns). */
fun parseDateTime(s: String?): LocalDateTime? {
    if (s.isNullOrBlank()) return null
    runCatching { return OffsetDateTime.parse(s).toLocalDateTime() }
    runCatching { return LocalDateTime.parse(s) }
    DATE_TIME_FORMATS.forEach { f -> runCatching { return LocalDateTime.parse(s, f) } }
    return parseDate(s)?.atStartOfDay()
}

fun parseDate(s: String?): LocalDate? {
    if (s.isNullOrBlank()) return null
    runCatching { return LocalDate.parse(s.take(10)) }
    runCatching { return LocalDate.parse(s, DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
    return null
}

@Suppress("UNCHECKED_CAST")
fun Any?.m(): M = this as M

@Suppress("UNCHECKED_CAST")
fun M.list(k: String): MutableList<M> = (this[k] as MutableList<M>?) ?: mutableListOf<M>().also { this[k] = it }
fun M.ids(k: String): List<Long> = (this[k] as List<*>?).orEmpty().map { (it as Number).toLong() }
fun M.strs(k: String): List<String> = (this[k] as List<*>?).orEmpty().map { it.toString() }
fun M.str(k: String): String? = this[k]?.toString()
fun M.long(k: String): Long? = when (val v = this[k]) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}
fun M.dbl(k: String): Double? = when (val v = this[k]) {
    is Number -> v.toDouble()
    is String -> v.toDoubleOrNull()
    else -> null
}
fun M.bool(k: String): Boolean = this[k] == true
fun List<M>.byId(id: Long?, key: String = "id"): M? = firstOrNull { id != null && it.long(key) == id }
fun mapOfN(vararg pairs: Pair<String, Any?>): M = linkedMapOf(*pairs)
fun digits(s: String?): String = s.orEmpty().filter { it.isDigit() }
fun uuid(): String = UUID.randomUUID().toString()

/** One customer: the profile and every list the customer owns (cars, orders, requests...). */
class Account(val num: Long, val phone: String, template: M) {
    val profile: M = template["profile"]?.m() ?: mutableMapOf()
    private val lists = HashMap<String, MutableList<M>>()
    var bonus: M? = template["bonus"]?.m()

    init {
        @Suppress("UNCHECKED_CAST")
        template.forEach { (k, v) -> if (v is MutableList<*>) lists[k] = v as MutableList<M> }
        profile.putIfAbsent("id", uuid())
        profile["phone"] = "+$phone"
        profile.putIfAbsent("send_service_push", true)
        profile.putIfAbsent("validated", false)
    }

    fun l(name: String): MutableList<M> = lists.getOrPut(name) { mutableListOf() }
    val cars get() = l("cars")
    val orders get() = l("orders")
    fun car(id: Long?): M? = cars.byId(id)
    fun ownCar(id: Long?, field: String = "car_id"): M = car(id) ?: bad(field, "Автомобиль не найден в гараже.")
    fun dropCarData(carId: Long) = lists.values.forEach { l -> l.removeAll { it.long("car_id") == carId } }
}

class Store(seedFile: File) {
    val seed: M = parseJson(seedFile.readText()).m()
    val accounts = LinkedHashMap<String, Account>()
    val tokens = HashMap<String, Account>()
    val codes = HashMap<String, String>()
    val lastCodes = HashMap<String, String>()
    private var seq = 100000L

    fun id() = ++seq
    fun ref(name: String): MutableList<M> = seed.list(name)

    init {
        ref("accounts").forEach { a -> account(a.str("phone")!!, a) }
    }

    /** The customer with [phone], created from the seed's `new_account` template on first login. */
    fun account(phone: String, template: M? = null): Account = accounts.getOrPut(digits(phone)) {
        Account(accounts.size + 1L, digits(phone), copy(template ?: seed["new_account"]).m())
    }

    fun allAccounts() = accounts.values

    fun city(id: Long?): M? = ref("cities").byId(id)?.let { mapOfN("id" to it["id"], "name" to it["name"]) }
    fun idName(list: String, id: Long?): M? = ref(list).byId(id)?.let { mapOfN("id" to it["id"], "name" to it["name"]) }
    fun brand(id: Long?): M? = ref("brands").byId(id)?.let { mapOfN("id" to it["id"], "name" to it["name"], "image" to it["image"]) }

    fun rating(dealerId: Long): Pair<Int, Long?> {
        val values = ref("reviews").filter { it.long("dealer") == dealerId }.mapNotNull { it.long("value") }
        return values.size to if (values.isEmpty()) null else (values.sum().toDouble() / values.size).roundToLong()
    }

    /** DealershipResp; [loc] is "lat,lng" as the app sends `user_location`. */
    fun dealer(d: M, loc: String? = null): M {
        val (count, rating) = rating(d.long("id")!!)
        val location = d["location"]?.m()
        val brands = d.ids("brand_ids").map { brand(it) }
        return mapOfN(
            "id" to d["id"], "name" to d["name"], "car_type" to idName("car_types", d.long("car_type_id")),
            "street" to d["street"], "city" to city(d.long("city_id")), "online_purchase" to d.bool("online_purchase"),
            "brand" to brands.firstOrNull(), "brands" to brands, "distance" to distance(d, loc),
            "phone" to d["phone"], "count_review" to count, "rating" to rating,
            "location" to location?.let { mapOfN("longitude" to it["longitude"], "latitude" to it["latitude"]) },
            "schedule" to (1..7).mapNotNull { day ->
                d["hours"]?.m()?.str("$day")?.split('-')?.let { (start, end) ->
                    mapOfN("weekday" to "$day", "weekday_display" to WEEKDAYS[day - 1], "start" to "$start:00", "end" to "$end:00")
                }
            },
            "images" to d["images"]
        )
    }

    fun dealerById(id: Long?, loc: String? = null): M? = ref("dealers").byId(id)?.let { dealer(it, loc) }

    /** Distance in km from "lat,lng" to the dealership, or null without a location. */
    fun distance(d: M, loc: String?): Double? {
        val p = loc?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 } ?: return null
        val l = d["location"]?.m() ?: return null
        val r = Math.PI / 180
        val dLat = (l.dbl("latitude")!! - p[0]) * r
        val dLng = (l.dbl("longitude")!! - p[1]) * r
        val a = sin(dLat / 2).let { it * it } + cos(p[0] * r) * cos(l.dbl("latitude")!! * r) * sin(dLng / 2).let { it * it }
        return (6371 * 2 * atan2(sqrt(a), sqrt(1 - a)) * 10).roundToLong() / 10.0
    }

    fun visitReason(v: M) = mapOfN(
        "id" to v["id"], "name" to v["name"], "is_maintenance" to v.bool("is_maintenance"),
        "is_revocable_company" to v.bool("is_revocable_campaign"), "is_body_repair" to v.bool("is_body_repair")
    )

    fun consultant(c: M) = mapOfN("id" to c["id"], "guid" to c["guid"], "name" to c["name"], "image" to c["image"])

    fun carName(car: M): String = car.str("name")?.ifBlank { null }
        ?: listOfNotNull(brand(car.long("brand_id"))?.get("name"), ref("models").byId(car.long("car_model_id"))?.get("name")).joinToString(" ")

    /** The short car object of request responses: id, name, brand{id, name}. */
    fun carShort(car: M) = mapOfN("id" to car["id"], "name" to carName(car),
        "brand" to brand(car.long("brand_id"))?.let { mapOfN("id" to it["id"], "name" to it["name"]) })

    fun isActive(o: M) = o.long("state")!! in ACTIVE_STATES
    fun isFinished(o: M) = o.long("state")!! in FINISHED_STATES
    fun isDone(o: M) = o.long("state") == 6L || o.long("state") == 8L

    private fun carOrders(acc: Account, car: M) = acc.orders.filter { it.long("car_id") == car.long("id") }

    private fun orderForPayment(o: M) = mapOfN(
        "id" to o["id"], "number" to o["number"], "state" to o["state"], "state_display" to STATES[o.long("state")!!.toInt()],
        "start_time" to o["start_time"], "completion_time" to o["completion_time"],
        "new_recommendations_count" to o.list("recommendations").count { it.long("state") == 0L },
        "confirm_recommendations" to o.list("recommendations").any { it.long("state") == 0L }
    )

    /** The car's prepaid maintenance; its id is that of the car's order carrying it. */
    private fun prepaid(acc: Account, car: M) = car["prepaid"]?.m()?.let { p ->
        carOrders(acc, car).lastOrNull { it["prepaid_service_order"]?.m()?.get("pto_order") == p["pto_order"] }?.let {
            listOf(mapOfN("id" to it["id"], "number" to p["pto_order"], "zn_balance" to p["zn_balance"]))
        }
    }

    /** CarCutResp (also the body of `GET cars/{id}/` read as CarCutResp). */
    fun carCut(acc: Account, car: M): M {
        val orders = carOrders(acc, car)
        val current = orders.filter { isActive(it) }.maxWithOrNull(compareBy({ it.long("state") == 3L }, { it.long("id") }))
        return mapOfN(
            "id" to car["id"], "name" to carName(car), "brand" to brand(car.long("brand_id")),
            "in_work" to current?.let {
                mapOfN("id" to it["id"], "state" to it["state"], "start_time" to it["start_time"],
                    "completion_time" to it["completion_time"], "number" to it["number"],
                    "new_recommendations_count" to it.list("recommendations").count { u -> u.long("state") == 0L })
            },
            "advices_count" to car.list("advices").count { it.long("state") != 1L },
            "offers_count" to car.list("offers").size,
            "revocable_campaigns_count" to car.list("revocable_campaigns").count { it.long("state") != 1L },
            "days_maintenance" to car["days_maintenance"],
            "available_for_payment" to orders.filter { it.long("state") == 5L }.map { orderForPayment(it) },
            "active_prepaid_service" to prepaid(acc, car),
            "validated" to car.bool("validated"), "vin" to car["vin"], "license_plate" to car["license_plate"]
        )
    }

    /** CarResp: the car card, plus the CarCutResp fields for `getCar2`. */
    fun carFull(acc: Account, car: M): M {
        val finished = carOrders(acc, car).filter { isDone(it) }
        val run = car.long("run") ?: 0
        return carCut(acc, car).apply {
            putAll(mapOfN(
                "car_model" to idName("models", car.long("car_model_id")), "engine" to idName("engines", car.long("engine_id")),
                "gearbox" to idName("gearboxes", car.long("gearbox_id")), "drive_type" to idName("drive_types", car.long("drive_type_id")),
                "vin" to car.str("vin").orEmpty(), "year" to (car.long("year") ?: 0), "license_plate" to car.str("license_plate").orEmpty(),
                "run" to run, "registration_certificate" to car["registration_certificate"],
                "revocable_campaigns" to car.list("revocable_campaigns"), "advices" to car.list("advices"), "offers" to car.list("offers"),
                "last_visit" to (finished.mapNotNull { parseDateTime(it.str("completion_time")) }.maxOrNull()?.toLocalDate()
                    ?.let(ISO_DATE::format) ?: car["last_visit"]),
                "run_maintenance" to car["run_maintenance"],
                "run_before_maintenance" to car.long("run_maintenance")?.let { it - run },
                "end_date" to car["end_date"]
            ))
        }
    }

    fun unitPrice(u: M): Double = u.dbl("price")
        ?: (u.list("works") + u.list("products")).sumOf { it.dbl("price") ?: 0.0 }

    private fun approved(units: List<M>) = units.filter { it.long("state") == 1L }.sumOf { unitPrice(it) }

    /** Prices of an order; [recommendations] overrides the stored ones for a pre-calculation. */
    fun prices(o: M, recommendations: List<M> = o.list("recommendations")): M {
        val works = o["service_works"]?.m()
        val service = works?.let { (it.list("works") + it.list("products")).sumOf { w -> w.dbl("price") ?: 0.0 } } ?: 0.0
        val rec = approved(recommendations)
        val campaigns = approved(o.list("revocable_campaigns"))
        val offers = approved(o.list("offers"))
        val discount = o.dbl("discount") ?: 0.0
        return mapOfN("service_works_price" to service, "recommendations_price" to rec, "revocable_campaigns_price" to campaigns,
            "offers_price" to offers, "discount" to discount, "total_price" to service + rec + campaigns + offers - discount)
    }

    /** OrderResp. */
    fun order(acc: Account, o: M): M {
        val car = acc.car(o.long("car_id"))!!
        return mapOfN(
            "id" to o["id"], "car" to carCut(acc, car), "state" to o["state"],
            "visit_reason" to ref("visit_reasons").byId(o.long("visit_reason_id"))?.let { visitReason(it) },
            "dealer" to dealerById(o.long("dealer_id")),
            "consultant" to ref("consultants").byId(o.long("consultant_id"))?.let { consultant(it) },
            "run" to o["run"], "note" to o["note"], "visit_date" to o["visit_date"], "visit_time" to o["visit_time"],
            "completion_time" to o["completion_time"], "cancellation_time" to o["cancellation_time"],
            "start_time" to o["start_time"], "number" to o["number"], "service_works" to o["service_works"],
            "revocable_campaigns" to o.list("revocable_campaigns"), "recommendations" to o.list("recommendations"),
            "advices" to o.list("advices"), "offers" to o.list("offers"),
            "confirm_recommendations" to o.list("recommendations").any { it.long("state") == 0L },
            "service_recommendation" to o["service_recommendation"],
            "prepaid_service_order" to o["prepaid_service_order"]
        ).apply { putAll(prices(o)) }
    }

    /** Adds a notification for [acc], as the backend does when something happens to the customer's data. */
    fun notify(acc: Account, event: Int, message: String, objectId: Long? = null, carId: Long? = null, type: String? = null) {
        acc.l("notifications").add(mapOfN(
            "id" to id(), "read" to false, "created" to nowDt(), "message" to message, "type" to (type ?: "info"),
            "event" to event, "url" to null,
            "related_object" to objectId?.let { mapOfN("object_id" to it, "car_object_id" to carId, "object_type" to type, "url" to null) }
        ))
    }

    companion object {
        val WEEKDAYS = listOf("Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье")
        val STATES = listOf("Новая", "Предварительная запись", "Подтверждена", "В работе", "Ожидает отмены",
            "Работы завершены", "Закрыта", "Отменена", "Оплачена")
        val ACTIVE_STATES = 0L..5L
        val FINISHED_STATES = setOf(6L, 7L, 8L)
    }
}
