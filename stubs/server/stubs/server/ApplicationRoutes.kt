// Stand-in for the dealer network's backend server: the customer's applications (appraisal, sale,
// trade-in, loan, purchase, call-back and insurance requests) (ApplicationApiDataSource).
package stubs.server

import java.time.LocalDateTime

internal fun Router.applicationRoutes(s: Store) {
    fun meeting(checks: Checks, value: Any?): String? {
        val at = parseDateTime(value as? String)
        checks.check(at != null, "meeting_datetime", "Укажите дату и время визита.")
        checks.check(at == null || at.isAfter(LocalDateTime.now()), "meeting_datetime", "Дата визита должна быть в будущем.")
        return at?.let(APP_DT::format)
    }

    fun dealerCheck(checks: Checks, id: Long?) = checks.check(s.ref("dealers").byId(id) != null, "dealer_id", "Выберите дилерский центр.")

    // Appraisal and sale requests share their shape: car, dealership, meeting time, comment.
    listOf("appraisals", "car-sells").forEach { kind ->
        fun render(acc: Account, r: M) = mapOfN("id" to r["id"], "uuid" to r["uuid"], "state" to r["state"], "state_display" to Store.STATES[r.long("state")!!.toInt()],
            "car" to s.carShort(acc.car(r.long("car_id"))!!), "dealer" to s.dealerById(r.long("dealer_id")), "meeting_datetime" to r["meeting_datetime"])
        fun find(c: Call) = c.acc.l(kind).byId(c.pl("id")) ?: notFound()
        get("applications/$kind/") { c -> c.acc.l(kind).filter { c.qLong("car_id") == null || it.long("car_id") == c.qLong("car_id") }.map { render(c.acc, it) } }
        post("applications/$kind/") { c ->
            val checks = Checks()
            checks.check(c.acc.car(c.body.long("car_id")) != null, "car_id", "Автомобиль не найден в гараже.")
            dealerCheck(checks, c.body.long("dealer_id"))
            val at = meeting(checks, c.b("meeting_datetime"))
            checks.check(c.acc.l(kind).none { it.long("car_id") == c.body.long("car_id") }, "car_id", "Заявка по этому автомобилю уже отправлена.")
            checks.done()
            val r = mapOfN("id" to s.id(), "uuid" to uuid(), "state" to 0L, "car_id" to c.body.long("car_id"), "dealer_id" to c.body.long("dealer_id"),
                "meeting_datetime" to at, "comment" to c.body.str("comment"))
            c.acc.l(kind).add(r)
            created(render(c.acc, r))
        }
        patch("applications/$kind/{id}/") { c ->
            val r = find(c)
            val checks = Checks()
            c.body.long("dealer_id")?.let { dealerCheck(checks, it) }
            val at = meeting(checks, c.b("meeting_datetime"))
            checks.done()
            c.body.long("dealer_id")?.let { r["dealer_id"] = it }
            r["meeting_datetime"] = at
            noContent
        }
        delete("applications/$kind/{id}/") { c ->
            c.acc.l(kind).remove(find(c))
            noContent
        }
    }

    fun tradeIn(acc: Account, t: M) = mapOfN("id" to t["id"], "uuid" to t["uuid"], "state" to t["state"],
        "state_display" to Store.STATES[t.long("state")!!.toInt()], "car" to s.carShort(acc.car(t.long("car_id"))!!),
        "catalog_car" to s.ref("catalog").byId(t.long("catalog_car_unique_id"), "unique_id")?.let { catalogBrief(s, it) },
        "meeting_datetime" to t["meeting_datetime"], "comment" to t["comment"], "phone" to acc.profile["phone"])
    get("applications/trade-ins/") { c -> c.acc.l("trade_ins").map { tradeIn(c.acc, it) } }
    post("applications/trade-ins/") { c ->
        val checks = Checks()
        checks.check(c.acc.car(c.body.long("car_id")) != null, "car_id", "Выберите автомобиль из гаража.")
        checks.check(s.ref("catalog").byId(c.body.long("catalog_car_unique_id"), "unique_id") != null, "catalog_car_unique_id", "Автомобиль из каталога не найден.")
        val at = meeting(checks, c.b("meeting_datetime"))
        checks.check(c.acc.l("trade_ins").none { it.long("car_id") == c.body.long("car_id") && it.long("catalog_car_unique_id") == c.body.long("catalog_car_unique_id") },
            "catalog_car_unique_id", "Заявка на трейд-ин этого автомобиля уже отправлена.")
        checks.done()
        val t = mapOfN("id" to s.id(), "uuid" to uuid(), "state" to 0L, "car_id" to c.body.long("car_id"),
            "catalog_car_unique_id" to c.body.long("catalog_car_unique_id"), "meeting_datetime" to at, "comment" to null)
        c.acc.l("trade_ins").add(t)
        created(tradeIn(c.acc, t))
    }
    patch("applications/trade-ins/{id}/") { c ->
        val t = c.acc.l("trade_ins").byId(c.pl("id")) ?: notFound()
        val checks = Checks()
        val at = meeting(checks, c.b("meeting_datetime"))
        checks.done()
        t["meeting_datetime"] = at
        tradeIn(c.acc, t)
    }
    delete("applications/trade-ins/{id}/") { c ->
        if (!c.acc.l("trade_ins").removeIf { it.long("id") == c.pl("id") }) notFound()
        noContent
    }

    post("applications/car-loans/") { c ->
        val car = s.ref("catalog").byId(c.body.long("catalog_car_unique_id"), "unique_id") ?: bad("catalog_car_unique_id", "Автомобиль не найден.")
        val config = s.seed["config"]!!.m()
        val price = car.dbl("discount_price") ?: car.dbl("price")!!
        val initial = c.body.long("initial_loan_payment") ?: -1
        val years = c.body.long("loan_period") ?: 0
        val checks = Checks()
        checks.check(initial >= (config.dbl("car_loan_min_initial_payment") ?: 0.0) && initial < price, "initial_loan_payment",
            "Первоначальный взнос должен быть не меньше ${config["car_loan_min_initial_payment"]} ₽ и меньше цены автомобиля.")
        checks.check(years in (config.long("car_loan_min_period_in_years") ?: 1)..(config.long("car_loan_max_period_in_years") ?: 7), "loan_period",
            "Срок кредита должен быть от ${config["car_loan_min_period_in_years"]} до ${config["car_loan_max_period_in_years"]} лет.")
        checks.done()
        val loan = mapOfN("id" to s.id(), "uuid" to uuid(), "state" to 0L, "state_display" to Store.STATES[0], "initial_loan_payment" to initial,
            "loan_period" to years, "catalog_car_unique_id" to car["unique_id"])
        c.acc.l("loans").add(loan)
        created(loan.filterKeys { it != "catalog_car_unique_id" })
    }
    post("applications/appraisals/instant/") { c ->
        val car = c.acc.car(c.body.long("car_id")) ?: bad("car_id", "Автомобиль не найден в гараже.")
        val price = estimate(s, car.long("car_model_id"), car.long("year"), car.long("run") ?: 0) ?: throw ApiError(404, detail("Нет данных для оценки."))
        mapOf("avg_price" to price)
    }
    post("applications/callbacks/") { c ->
        val promo = s.ref("promotions").byId(c.body.long("promotion_id")) ?: bad("promotion_id", "Акция не найдена.")
        c.acc.l("callbacks").add(mapOfN("id" to s.id(), "promotion_id" to promo["id"], "created" to nowDt()))
        created(emptyMap<String, Any>())
    }
    post("applications/car-purchases/") { c ->
        val car = s.ref("catalog").byId(c.body.long("catalog_car_unique_id"), "unique_id") ?: bad("catalog_car_unique_id", "Автомобиль не найден.")
        c.acc.l("purchases").add(mapOfN("id" to s.id(), "catalog_car_unique_id" to car["unique_id"], "loan" to c.body.bool("loan"),
            "trade_in" to c.body.bool("trade_in"), "created" to nowDt()))
        created(emptyMap<String, Any>())
    }

    fun policyRequest(acc: Account, r: M) = mapOfN("id" to r["id"], "uuid" to r["uuid"], "state" to r["state"],
        "state_display" to Store.STATES[r.long("state")!!.toInt()], "insurance_from" to null, "insurance_to" to null,
        "insurance_company" to null, "insurance_type" to r["insurance_type"],
        "insurance_type_display" to if (r.long("insurance_type") == 0L) "КАСКО" else "ОСАГО",
        "dealer" to s.dealerById(r.long("dealer_id")), "need_renew" to false, "car" to s.carShort(acc.car(r.long("car_id"))!!))
    fun checkPolicyRequest(c: Call, except: Long? = null) {
        val checks = Checks()
        dealerCheck(checks, c.body.long("dealer_id"))
        checks.check(c.body.long("insurance_type") in listOf(0L, 1L), "insurance_type", "Выберите тип полиса.")
        checks.check(c.acc.car(c.body.long("car_id")) != null, "car_id", "Выберите автомобиль.")
        checks.check(c.acc.l("insurance_requests").none { it.long("id") != except && it.long("car_id") == c.body.long("car_id") && it.long("insurance_type") == c.body.long("insurance_type") },
            "insurance_type", "Заявка на этот полис уже отправлена.")
        checks.done()
    }
    post("applications/insurances/policies/") { c ->
        val vin = c.body.str("vin") ?: bad("vin", "Укажите VIN.")
        val cars = c.acc.cars.filter { it.str("vin").equals(vin, true) }.mapNotNull { it.long("id") }
        c.acc.l("policies").filter { it.long("car_id") in cars }.map { p ->
            mapOfN("id" to p["id"], "insurance_type" to p["insurance_type"], "insurance_type_display" to if (p.long("insurance_type") == 0L) "КАСКО" else "ОСАГО",
                "insurance_from" to p["insurance_from"], "insurance_to" to p["insurance_to"], "number" to p["number"], "series" to p["series"],
                "need_renew" to false, "insurance_company" to p["insurance_company"])
        }
    }
    get("applications/insurances/") { c ->
        c.acc.l("insurance_requests").filter { c.qLong("car_id") == null || it.long("car_id") == c.qLong("car_id") }.map { policyRequest(c.acc, it) }
    }
    post("applications/insurances/request/") { c ->
        checkPolicyRequest(c)
        val r = mapOfN("id" to s.id(), "uuid" to uuid(), "state" to 0L, "car_id" to c.body.long("car_id"), "dealer_id" to c.body.long("dealer_id"),
            "insurance_type" to c.body.long("insurance_type"))
        c.acc.l("insurance_requests").add(r)
        s.notify(c.acc, 1, "Заявка на ${if (r.long("insurance_type") == 0L) "КАСКО" else "ОСАГО"} принята. Специалист по страхованию свяжется с вами.",
            r.long("id"), r.long("car_id"), "insurance_request")
        created(policyRequest(c.acc, r))
    }
    patch("applications/insurances/{id}/") { c ->
        val r = c.acc.l("insurance_requests").byId(c.pl("id")) ?: notFound()
        listOf("car_id", "insurance_type").forEach { k -> c.body.putIfAbsent(k, r[k]) }
        checkPolicyRequest(c, r.long("id"))
        listOf("dealer_id", "insurance_type", "car_id").forEach { k -> c.body.long(k)?.let { r[k] = it } }
        noContent
    }
    delete("applications/insurances/{id}/") { c ->
        if (!c.acc.l("insurance_requests").removeIf { it.long("id") == c.pl("id") }) notFound()
        noContent
    }
}
