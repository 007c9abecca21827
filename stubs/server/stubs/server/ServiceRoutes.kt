// Stand-in for the dealer network's backend server: service requests and orders (booking a visit,
// rescheduling, recommendations, pre-calculation, online payment, prepaid maintenance)
// (ServiceApiDataSource).
package stubs.server

import java.time.LocalDateTime
import java.time.LocalTime

internal fun Router.serviceRoutes(s: Store) {
    /**
     * Checks a visit slot: date and time in the future, consultant of the dealership and free then. One visit of
     * [carId] may hold two orders (the paid one and the recall one) in the same slot.
     */
    fun slot(checks: Checks, carId: Long?, dealerId: Long?, consultantId: Long?, date: String?, time: String?, except: Long? = null): Pair<String, String>? {
        val day = parseDate(date)
        val at = runCatching { LocalTime.parse(time!!) }.getOrNull()
        checks.check(day != null, "visit_date", "Укажите дату визита.")
        checks.check(at != null, "visit_time", "Укажите время визита.")
        if (day == null || at == null) return null
        checks.check(LocalDateTime.of(day, at).isAfter(LocalDateTime.now()), "visit_date", "Нельзя записаться на прошедшее время.")
        if (consultantId != null) {
            checks.check(s.ref("consultants").byId(consultantId)?.long("dealer_id") == dealerId, "consultant_id", "Консультант не работает в этом дилерском центре.")
            val taken = s.allAccounts().flatMap { it.orders }.filter {
                s.isActive(it) && it.long("id") != except && it.long("consultant_id") == consultantId &&
                    it.str("visit_date") == ISO_DATE.format(day) && it.str("visit_time")?.take(5) == at.toString().take(5)
            }
            checks.check(taken.isEmpty() || taken.size == 1 && taken[0].long("car_id") == carId, "visit_time", "Это время уже занято. Выберите другое.")
        }
        return ISO_DATE.format(day) to "${at.toString().take(5)}:00"
    }

    /** Sets unit states from a request's `[{id, state}]`; unknown ids are a 400. */
    fun applyStates(units: MutableList<M>, changes: Any?, field: String) {
        (changes as? List<*>)?.forEach { ch ->
            val u = units.byId(ch.m().long("id")) ?: bad(field, "Работа ${ch.m().long("id")} не найдена.")
            u["state"] = ch.m().long("state")?.takeIf { it in 0L..2L } ?: bad(field, "Некорректный статус работы.")
        }
    }

    fun order(c: Call): M = c.acc.orders.byId(c.pl("orderId")) ?: notFound()

    fun list(c: Call, finished: Boolean) = c.acc.orders.filter { o ->
        val state = c.q("state")
        (c.qLong("car_id") == null || o.long("car_id") == c.qLong("car_id")) &&
            when {
                state == "active" -> s.isActive(o)
                state == "completed" || finished -> s.isFinished(o) && (state == null || state == "completed" || o.str("state") in state.split(','))
                else -> true
            } && (c.q("prepaid_service_only") != "true" || o["prepaid_service_order"] != null)
    }.sortedByDescending { parseDateTime(it.str("completion_time")) ?: parseDateTime("${it["visit_date"]} ${it["visit_time"]}") }
        .map { s.order(c.acc, it) }

    get("service/") { c -> list(c, false) }
    get("service/finished/") { c -> list(c, true) }
    get("service/last-for-cars/") { c ->
        c.acc.cars.filter { c.qLong("car_id") == null || it.long("id") == c.qLong("car_id") }.mapNotNull { car ->
            c.acc.orders.filter { it.long("car_id") == car.long("id") && s.isDone(it) }
                .maxByOrNull { parseDateTime(it.str("completion_time")) ?: LocalDateTime.MIN }
        }.map { s.order(c.acc, it) }
    }
    get("service/prepaid-numbers-to/") { c ->
        val car = c.acc.car(c.qLong("car_id")) ?: bad("car_id", "Автомобиль не найден в гараже.")
        val prepaid = car["prepaid"]?.m() ?: return@get emptyList<Long>()
        prepaid.ids("numbers") - prepaid.ids("used").toSet()
    }
    get("service/{orderId}/") { c -> s.order(c.acc, order(c)) }
    post("service/") { c ->
        val b = c.body
        val checks = Checks()
        val car = c.acc.car(b.long("car_id"))
        checks.check(car != null, "car_id", "Автомобиль не найден в гараже.")
        val reason = s.ref("visit_reasons").byId(b.long("visit_reason_id"))
        checks.check(reason != null, "visit_reason_id", "Выберите причину обращения.")
        val dealer = s.ref("dealers").byId(b.long("dealer_id"))
        checks.check(dealer != null && dealer.bool("service"), "dealer_id", "Выберите дилерский центр.")
        checks.check(reason?.bool("is_body_repair") != true || dealer?.bool("body_repair") == true, "dealer_id", "Дилерский центр не выполняет кузовной ремонт.")
        checks.check(b.long("run").let { it == null || it >= (car?.long("run") ?: 0) }, "run", "Пробег не может быть меньше указанного ранее.")
        checks.check((b.str("note")?.length ?: 0) <= 1000, "note", "Не более 1000 символов.")
        val promo = b.long("promotion")?.let { id -> s.ref("promotions").byId(id).also { checks.check(it != null, "promotion", "Акция не найдена.") } }
        val at = slot(checks, b.long("car_id"), b.long("dealer_id"), b.long("consultant_id"), b.str("visit_date"), b.str("visit_time"))
        checks.done()
        car!!
        b.long("run")?.let { car["run"] = it }
        applyStates(car.list("advices"), b["advices"], "advices")
        val wanted = { key: String -> (b[key] as? List<*>)?.mapNotNull { it.m().long("id") }.orEmpty() }
        val o = mapOfN(
            "id" to s.id(), "car_id" to car["id"], "state" to 0L, "visit_reason_id" to reason!!["id"], "dealer_id" to dealer!!["id"],
            "consultant_id" to b.long("consultant_id"), "run" to b.long("run"), "note" to b.str("note"),
            "visit_date" to at!!.first, "visit_time" to at.second, "completion_time" to null, "cancellation_time" to null, "start_time" to null,
            "service_works" to copy(reason["works"]),
            "revocable_campaigns" to car.list("revocable_campaigns").filter { it.long("id") in wanted("revocable_campaigns") }.map { copy(it).m().apply { put("state", 1L) } }.toMutableList(),
            "advices" to car.list("advices").filter { it.long("id") in wanted("advices") }.map { copy(it) }.toMutableList(),
            "recommendations" to mutableListOf<M>(),
            "offers" to promo?.let { p -> mutableListOf(mapOfN("id" to p["id"], "state" to 1L, "price" to p["price"], "name" to p["title"], "works" to null, "products" to null)) },
            "promotion" to promo?.get("id"), "source" to b["source"]
        )
        o["number"] = "ЗН-${o["id"]}"
        car.list("revocable_campaigns").forEach { if (it.long("id") in wanted("revocable_campaigns")) it["state"] = 1L }
        c.acc.orders.add(o)
        s.notify(c.acc, 0, "Заявка на сервис ${o["number"]} принята. Ждём вас ${o["visit_date"]} в ${at.second.take(5)}.", o.long("id"), car.long("id"), "service_order")
        created(s.order(c.acc, o))
    }
    patch("service/{orderId}/") { c ->
        val o = order(c)
        val b = c.body
        if (b.containsKey("visit_date") || b.containsKey("visit_time") || b.containsKey("consultant_id")) {
            if (o.long("state")!! > 2) bad("detail", "Заказ-наряд уже в работе, изменить запись нельзя.")
            val checks = Checks()
            val at = slot(checks, o.long("car_id"), o.long("dealer_id"), b.long("consultant_id"), b.str("visit_date") ?: o.str("visit_date"),
                b.str("visit_time") ?: o.str("visit_time"), o.long("id"))
            checks.done()
            o["consultant_id"] = b.long("consultant_id")
            o["visit_date"] = at!!.first
            o["visit_time"] = at.second
        }
        applyStates(o.list("recommendations"), b["recommendations"], "recommendations")
        applyStates(o.list("revocable_campaigns"), b["revocable_campaigns"], "revocable_campaigns")
        applyStates(o.list("advices"), b["advices"], "advices")
        b.long("state")?.let { state ->
            val allowed = mapOf(0L to setOf(1L, 2L, 4L), 1L to setOf(2L, 4L), 2L to setOf(4L), 3L to setOf(3L), 5L to setOf(5L))
            if (state != o.long("state") && state !in allowed[o.long("state")].orEmpty()) bad("state", "Недопустимая смена статуса заказ-наряда.")
            o["state"] = state
        }
        s.order(c.acc, o)
    }
    delete("service/{orderId}/") { c ->
        val o = order(c)
        if (o.long("state")!! !in setOf(0L, 1L, 2L, 4L)) bad("detail", "Заказ-наряд уже в работе, отменить его нельзя.")
        o["state"] = 7L
        o["cancellation_time"] = nowDt()
        noContent
    }
    post("service/{orderId}/pre-calculation/") { c ->
        val o = order(c)
        val recs = o.list("recommendations").map { copy(it).m() }.toMutableList()
        applyStates(recs, c.b("recommendations"), "recommendations")
        s.prices(o, recs).filterKeys { it != "revocable_campaigns_price" }
    }
    post("orders/service-order/") { c ->
        val o = c.acc.orders.byId(c.body.long("service_order_id")) ?: bad("service_order_id", "Заказ-наряд не найден.")
        val email = c.body.str("email")
        if (email.isNullOrBlank() || !email.contains('@')) bad("email", "Укажите e-mail для отправки чека.")
        if (o.long("state") != 5L || s.ref("dealers").byId(o.long("dealer_id"))?.bool("online_purchase") != true) {
            bad("service_order_id", "Этот заказ-наряд нельзя оплатить онлайн.")
        }
        val id = s.id()
        c.acc.l("payments").add(mapOfN("id" to id, "order_id" to o["id"], "email" to email, "paid" to false))
        mapOf("order_id" to id, "payment_form_url" to "${c.base}pay/service/$id/", "email" to email)
    }
    // The bank's payment page: opening it pays (the stand-in's bank always approves).
    add("GET", "pay/service/{id}/", auth = false, versioned = false) { c ->
        val (acc, payment) = s.allAccounts().firstNotNullOfOrNull { a -> a.l("payments").byId(c.pl("id"))?.let { a to it } } ?: notFound()
        val o = acc.orders.byId(payment.long("order_id"))!!
        if (!payment.bool("paid")) {
            payment["paid"] = true
            o["state"] = 8L
            o["prepaid_service_order"]?.m()?.let { p ->
                @Suppress("UNCHECKED_CAST")
                (acc.car(o.long("car_id"))?.get("prepaid")?.m()?.get("used") as MutableList<Any?>?)?.add(p["number_to"])
            }
            s.notify(acc, 0, "Заказ-наряд ${o["number"]} оплачен. Чек отправлен на ${payment["email"]}.", o.long("id"), o.long("car_id"), "service_order")
        }
        Res(200, "<html><body><h1>Оплата прошла успешно</h1><p>${o["number"]}</p></body></html>", "text/html; charset=utf-8")
    }
}
