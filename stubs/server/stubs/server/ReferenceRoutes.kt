// Stand-in for the dealer network's backend server: reference data (cities, dealerships, brands,
// models, visit reasons, consultant schedules), news, promotions and stories, and dealership reviews
// (ReferenceApiDataSource, ContentApiDataSource, ReviewApiDataSource).
package stubs.server

import java.time.LocalDate
import java.time.LocalTime

internal fun Router.referenceRoutes(s: Store) {
    fun dealers(c: Call): List<M> {
        val cities = c.qLongs("city_id")
        val brands = c.qLongs("brand_id")
        val types = c.qLongs("car_type_id")
        val serviceBrands = c.qLongs("service_brand_id")
        val promo = c.qLong("promotion")?.let { s.ref("promotions").byId(it) ?: bad("promotion", "Акция не найдена.") }
        return s.ref("dealers").filter { d ->
            (cities.isEmpty() || d.long("city_id") in cities) &&
                (brands.isEmpty() || d.ids("brand_ids").any { it in brands }) &&
                (types.isEmpty() || d.long("car_type_id") in types) &&
                (serviceBrands.isEmpty() || d.bool("service") && d.ids("brand_ids").any { it in serviceBrands }) &&
                (c.q("option") != "body_repair" || d.bool("body_repair")) &&
                (promo == null || promo.ids("city_ids").isEmpty() || d.long("city_id") in promo.ids("city_ids"))
        }
    }

    fun sorted(list: List<M>, loc: String?, byDistance: Boolean): List<M> {
        val out = list.map { s.dealer(it, loc) }
        return if (byDistance && loc != null) out.sortedBy { it["distance"] as Double? ?: Double.MAX_VALUE } else out.sortedBy { it.str("name") }
    }

    get("references/dealers/", auth = false) { c -> sorted(dealers(c), c.q("user_location"), c.q("ordering") == "distance") }
    get("references/dealers/nearby/", auth = false) { c -> sorted(dealers(c), c.q("user_location"), true).take(3) }
    get("references/dealers/{id}/", auth = false) { c -> s.dealerById(c.pl("id"), c.q("user_location")) ?: notFound() }
    get("references/cities/", auth = false) { c ->
        val name = c.q("name")?.lowercase()
        val promo = c.qLong("promotion")?.let { s.ref("promotions").byId(it) ?: bad("promotion", "Акция не найдена.") }
        val dealers = s.ref("dealers").filter { d ->
            (c.qBool("service") != true || d.bool("service")) && (c.q("option") != "body_repair" || d.bool("body_repair"))
        }
        s.ref("cities").filter { city ->
            (name == null || city.str("name")!!.lowercase().contains(name)) &&
                (c.qBool("service") == null && c.q("option") == null || dealers.any { it.long("city_id") == city.long("id") }) &&
                (promo == null || promo.ids("city_ids").isEmpty() || city.long("id") in promo.ids("city_ids"))
        }.map { s.city(it.long("id")) }
    }
    get("references/brands/", auth = false) { c ->
        val name = c.q("name")?.lowercase()
        val withDealers = "with_dealers" in c.qAll("option")
        s.ref("brands").filter { b ->
            (name == null || b.str("name")!!.lowercase().contains(name)) &&
                (!withDealers || s.ref("dealers").any { d -> d.ids("brand_ids").any { it == b.long("id") } })
        }.map { s.brand(it.long("id")) }
    }
    get("references/car-models/", auth = false) { c ->
        val brand = c.qLong("brand_id") ?: bad("brand_id", "Обязательный параметр.")
        val name = c.q("name")?.lowercase()
        s.ref("models").filter { it.long("brand_id") == brand && (name == null || it.str("name")!!.lowercase().contains(name)) }
            .map { mapOfN("id" to it["id"], "name" to it["name"]) }
    }
    get("references/gearboxes/", auth = false) { _ -> s.ref("gearboxes") }
    get("references/drive-types/", auth = false) { _ -> s.ref("drive_types") }
    get("references/car-types/", auth = false) { _ -> s.ref("car_types") }
    get("references/engines/", auth = false) { c ->
        val model = c.qLong("car_model_id") ?: bad("car_model_id", "Обязательный параметр.")
        s.ref("engines").filter { e -> e.ids("car_model_ids").any { it == model } }
            .map { mapOfN("id" to it["id"], "name" to it["name"]) }
    }
    get("references/visit-reasons/", auth = false) { c ->
        val dealer = c.qLong("dealer_id")?.let { s.ref("dealers").byId(it) ?: bad("dealer_id", "Дилерский центр не найден.") }
        // The promotion reason is offered only for a promotion (offer=true), and then first.
        s.ref("visit_reasons").filter { v ->
            (!v.bool("offer") || c.qBool("offer") == true) && (dealer == null || !v.bool("is_body_repair") || dealer.bool("body_repair"))
        }.sortedByDescending { it.bool("offer") }.map { s.visitReason(it) }
    }
    get("references/dealers/{dealerId}/service-schedule/", auth = false) { c ->
        val dealer = s.ref("dealers").byId(c.pl("dealerId")) ?: notFound()
        val bodyRepair = "body_repair" in c.qAll("option")
        val consultants = s.ref("consultants").filter { it.long("dealer_id") == dealer.long("id") && it.bool("body_repair") == bodyRepair }
        val taken = s.allAccounts().flatMap { it.orders }.filter { s.isActive(it) && it.long("dealer_id") == dealer.long("id") }
            .map { Triple(it.str("visit_date"), it.str("visit_time")?.take(5), it.long("consultant_id")) }.toSet()
        val hours = dealer["hours"]?.m()
        mapOf("consultants" to consultants.map { s.consultant(it) },
            "schedule" to (1L..14L).map { LocalDate.now().plusDays(it) }.mapNotNull { day ->
                val (start, end) = hours?.str("${day.dayOfWeek.value}")?.split('-')?.map { LocalTime.parse(it) } ?: return@mapNotNull null
                val date = ISO_DATE.format(day)
                val slots = generateSequence(start) { it.plusHours(1) }.takeWhile { it.isBefore(end) }.mapNotNull { t ->
                    val time = t.toString()
                    consultants.filter { Triple(date, time, it.long("id")) !in taken }.map { it.str("guid") }
                        .takeIf { it.isNotEmpty() }?.let { mapOf("time" to time, "consultants" to it) }
                }.toList()
                mapOf("date" to date, "slots" to slots)
            })
    }

    get("content/promotion/", auth = false) { c ->
        val city = c.accOrNull?.profile?.long("city_id")
        val all = s.ref("promotions").filter { p ->
            (c.qBool("in_stories") == null || p.bool("in_stories") == c.qBool("in_stories")) &&
                (c.qBool("on_main") == null || p.bool("on_main") == c.qBool("on_main")) &&
                (city == null || p.ids("city_ids").isEmpty() || city in p.ids("city_ids"))
        }.sortedByDescending { parseDateTime(it.str("date_of_publication")) }
        page(all.map { promotion(s, it) }, c.q("cursor"), c.q("page_size")?.toIntOrNull() ?: 10)
    }
    get("content/promotion/{id}", auth = false) { c -> promotion(s, s.ref("promotions").byId(c.pl("id")) ?: notFound()) }
    get("content/story/", auth = false) { _ -> s.ref("stories").map { it.filterKeys { k -> k != "posts" } } }
    get("content/story/{storyId}/posts/", auth = false) { c -> (s.ref("stories").byId(c.pl("storyId")) ?: notFound()).list("posts") }

    // Every picture of the seed (brands, dealerships, cars, news) is served as the same small PNG.
    add("GET", "media/{dir}/{file}", auth = false, versioned = false) { _ -> Res(200, PNG, "image/png") }

    get("reviews/", auth = false) { c ->
        val all = s.ref("reviews").filter { r ->
            (c.qLong("dealer") == null || r.long("dealer") == c.qLong("dealer")) && (c.qLong("order") == null || r.long("order") == c.qLong("order"))
        }.sortedByDescending { it.long("id") }
        page(all.map { it.filterKeys { k -> k != "user" } }, c.q("cursor"), c.q("page_size")?.toIntOrNull() ?: 10)
    }
    post("reviews/") { c ->
        val checks = Checks()
        val value = (c.b("value") as? Number)?.toLong()
        checks.check(value != null && value in 1..5, "value", "Оценка должна быть от 1 до 5.")
        val message = (c.b("message") as? String)?.trim()
        checks.check((message?.length ?: 0) <= 1000, "message", "Не более 1000 символов.")
        val orderId = (c.b("order") as? Number)?.toLong()
        val dealerId = if (orderId != null) {
            reviewableOrder(s, c.acc, orderId).long("dealer_id")
        } else (c.b("dealer") as? Number)?.toLong().also { checks.check(s.ref("dealers").byId(it) != null, "dealer", "Дилерский центр не найден.") }
        checks.done()
        val review = mapOfN("id" to s.id(), "dealer" to dealerId, "order" to orderId, "message" to message, "value" to value,
            "user" to c.acc.num, "user_name" to (c.acc.profile.str("name") ?: "Клиент"), "created" to nowDt())
        s.ref("reviews").add(review)
        created(review + ("actual" to true))
    }
    post("reviews/check/") { c ->
        reviewableOrder(s, c.acc, (c.b("order") as? Number)?.toLong() ?: bad("order", "Обязательное поле."))
        emptyMap<String, Any>()
    }
}

/** The customer's finished order that has no review yet; 400 otherwise. */
private fun reviewableOrder(s: Store, acc: Account, id: Long): M {
    val order = acc.orders.byId(id) ?: bad("order", "Заказ-наряд не найден.")
    if (!s.isDone(order) && order.long("state") != 5L) bad("order", "Оценить можно только завершённый заказ-наряд.")
    if (s.ref("reviews").any { it.long("order") == id }) bad("order", "Вы уже оценили этот заказ-наряд.")
    return order
}

private val PNG: ByteArray = java.util.Base64.getDecoder()
    .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")

/** Cursor pagination: the cursor is the offset of the next page. */
fun page(all: List<Any?>, cursor: String?, size: Int): Map<String, Any?> {
    val from = cursor?.toIntOrNull() ?: 0
    return mapOf("results" to all.drop(from).take(size), "next" to (from + size).takeIf { it < all.size }?.toString(),
        "previous" to if (from > 0) (from - size).coerceAtLeast(0).toString() else null)
}

private fun promotion(s: Store, p: M): M = LinkedHashMap(p.filterKeys { it !in setOf("brand_ids", "city_ids", "in_stories", "on_main") }).apply {
    this["brands"] = p.ids("brand_ids").mapNotNull { s.brand(it) }
}
