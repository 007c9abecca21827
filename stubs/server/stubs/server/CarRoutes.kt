// Stand-in for the dealer network's backend server: the customer's garage (cars, dealer-prepared
// drafts, insurance policies, service history import, ownership cost) and the buy-back valuation
// (CarApiDataSource).
package stubs.server

import java.time.LocalDate
import kotlin.math.pow
import kotlin.math.roundToLong

private val VIN = Regex("[A-HJ-NPR-Z0-9]{1,17}")
private const val LATIN = "ABEKMHOPCTYX"
private const val CYRILLIC = "АВЕКМНОРСТУХ"

/** A plate number compared without spaces, in upper case, Latin look-alikes read as Cyrillic. */
fun plate(s: String?): String = s.orEmpty().uppercase().filter { it.isLetterOrDigit() }
    .map { c -> LATIN.indexOf(c).let { if (it >= 0) CYRILLIC[it] else c } }.joinToString("")

/** Market estimate of a used car: the model's new price less age, mileage and owners; null without a price. */
fun estimate(s: Store, modelId: Long?, year: Long?, mileage: Long, owners: Long = 1): Long? {
    val price = s.ref("models").byId(modelId)?.dbl("price") ?: return null
    val age = (LocalDate.now().year - (year ?: LocalDate.now().year.toLong())).coerceAtLeast(0)
    val value = price * 0.9.pow(age.toDouble()) * (1 - (mileage / 400000.0).coerceAtMost(0.5)) * (if (owners > 1) 0.95 else 1.0)
    return (value / 1000).roundToLong() * 1000
}

internal fun Router.carRoutes(s: Store) {
    fun checkCar(c: Call, acc: Account, brandId: Long?, modelId: Long?, year: Long?, vin: String?, licensePlate: String?, run: Long?, except: Long? = null) {
        val checks = Checks()
        checks.check(s.ref("brands").byId(brandId) != null, "brand_id", "Выберите марку автомобиля.")
        checks.check(s.ref("models").byId(modelId)?.long("brand_id").let { it != null && it == brandId }, "car_model_id", "Выберите модель автомобиля.")
        checks.check(year == null || year in 1950..LocalDate.now().year + 1L, "year", "Некорректный год выпуска.")
        checks.check(run == null || run >= 0, "run", "Пробег не может быть отрицательным.")
        val others = acc.cars.filter { it.long("id") != except }
        if (!vin.isNullOrBlank()) {
            checks.check(VIN.matches(vin.uppercase()), "vin", "VIN может содержать только латинские буквы (кроме I, O, Q) и цифры, не более 17 символов.")
            checks.check(others.none { it.str("vin").equals(vin, true) }, "vin", "Автомобиль с таким VIN уже есть в гараже.")
        }
        if (!licensePlate.isNullOrBlank()) {
            checks.check(others.none { plate(it.str("license_plate")) == plate(licensePlate) }, "license_plate", "Автомобиль с таким госномером уже есть в гараже.")
        }
        checks.done()
    }

    /** A new garage car; the dealer's registry adds what it knows about the vehicle (engine, campaigns, advices). */
    fun addCar(acc: Account, fields: M): M {
        val known = s.ref("vehicles").firstOrNull { v -> !fields.str("vin").isNullOrBlank() && v.str("vin").equals(fields.str("vin"), true) }
        val car = mapOfN("id" to s.id(), "advices" to mutableListOf<M>(), "offers" to mutableListOf<M>(), "revocable_campaigns" to mutableListOf<M>())
        known?.let { v -> listOf("engine_id", "gearbox_id", "drive_type_id", "advices", "offers", "revocable_campaigns", "run_maintenance", "days_maintenance", "end_date")
            .forEach { k -> v[k]?.let { car[k] = copy(it) } } }
        car.putAll(fields.filterValues { it != null })
        acc.cars.add(car)
        return car
    }

    fun registry(reg: String?, vin: String?): M? = s.ref("vehicles").firstOrNull {
        (!reg.isNullOrBlank() && plate(it.str("license_plate")) == plate(reg)) || (!vin.isNullOrBlank() && it.str("vin").equals(vin.trim(), true))
    }

    get("cars/") { c ->
        val promo = c.qLong("promotion")?.let { s.ref("promotions").byId(it) ?: bad("promotion", "Акция не найдена.") }
        val brands = promo?.ids("brand_ids").orEmpty()
        c.acc.cars.filter { brands.isEmpty() || it.long("brand_id") in brands }.map { s.carCut(c.acc, it) }
    }
    get("cars/{carId}/") { c -> s.carFull(c.acc, c.acc.car(c.pl("carId")) ?: notFound()) }
    post("cars/car-add/") { c ->
        val reg = c.b("reg_number") as? String
        val vin = c.b("vin") as? String
        if (reg.isNullOrBlank() && vin.isNullOrBlank()) bad("reg_number", "Укажите госномер или VIN.")
        val v = registry(reg, vin) ?: throw ApiError(404, detail("Автомобиль не найден."))
        if (c.acc.cars.any { it.str("vin").equals(v.str("vin"), true) }) bad(if (reg.isNullOrBlank()) "vin" else "reg_number", "Автомобиль уже есть в гараже.")
        val info = mapOfN(
            "name" to null, "brand" to s.brand(v.long("brand_id")), "car_model" to s.idName("models", v.long("car_model_id")),
            "year" to v["year"], "vin" to v["vin"], "license_plate" to v["license_plate"],
            "registration_certificate" to v["registration_certificate"], "used_autoteka" to v.bool("used_autoteka"),
            "validated_car" to v.bool("validated"), "car_guid" to v["car_guid"]
        )
        if (v.bool("auto_add")) {
            addCar(c.acc, mapOfN("brand_id" to v["brand_id"], "car_model_id" to v["car_model_id"], "year" to v["year"], "vin" to v["vin"],
                "license_plate" to v["license_plate"], "run" to v["run"], "registration_certificate" to v["registration_certificate"],
                "validated" to v.bool("validated"), "car_guid" to v["car_guid"]))
            created(info)
        } else info
    }
    post("cars/") { c ->
        val b = c.body
        checkCar(c, c.acc, b.long("brand_id"), b.long("car_model_id"), b.long("year"), b.str("vin"), b.str("license_plate"), b.long("run"))
        val car = addCar(c.acc, mapOfN("name" to (b.str("name")?.ifBlank { null }), "brand_id" to b.long("brand_id"), "car_model_id" to b.long("car_model_id"),
            "year" to b.long("year"), "vin" to b.str("vin")?.uppercase(), "license_plate" to b.str("license_plate")?.uppercase(), "run" to b.long("run"),
            "registration_certificate" to b["registration_certificate"], "validated" to b.bool("validated_car"), "car_guid" to b["car_guid"]))
        created(s.carCut(c.acc, car))
    }
    delete("cars/{carId}/") { c ->
        val car = c.acc.car(c.pl("carId")) ?: notFound()
        if (c.acc.orders.any { it.long("car_id") == car.long("id") && it.long("state") == 3L }) bad("detail", "Автомобиль в работе у дилера, удалить его сейчас нельзя.")
        c.acc.dropCarData(car.long("id")!!)
        c.acc.cars.remove(car)
        c.acc.l("removed_cars").add(mapOfN("id" to car["id"], "removal_reason" to c.b("removal_reason")))
        noContent
    }

    fun draft(d: M) = mapOfN("id" to d["id"], "name" to s.carName(d), "vin" to d["vin"], "run" to d.str("run"),
        "license_plate" to d["license_plate"], "year" to d["year"], "brand" to s.brand(d.long("brand_id")),
        "car_model" to s.idName("models", d.long("car_model_id")))
    get("cars/draft/") { c -> c.acc.l("drafts").map { mapOf("id" to it["id"], "name" to s.carName(it)) } }
    get("cars/draft/{carDraftId}/") { c -> draft(c.acc.l("drafts").byId(c.pl("carDraftId")) ?: notFound()) }
    delete("cars/draft/{carDraftId}/") { c ->
        if (!c.acc.l("drafts").removeIf { it.long("id") == c.pl("carDraftId") }) notFound()
        noContent
    }
    patch("cars/draft/{carDraftId}/") { c ->
        val d = c.acc.l("drafts").byId(c.pl("carDraftId")) ?: notFound()
        val b = c.body
        val run = b.str("run")?.let { it.toLongOrNull() ?: bad("run", "Введите пробег числом.") }
        checkCar(c, c.acc, b.long("brand_id"), b.long("car_model_id"), b.long("year"), b.str("vin"), b.str("license_plate"), run)
        d.putAll(mapOfN("vin" to b.str("vin")?.uppercase(), "run" to run, "license_plate" to b.str("license_plate")?.uppercase(), "year" to b.long("year"),
            "brand_id" to b.long("brand_id"), "car_model_id" to b.long("car_model_id"), "name" to null))
        addCar(c.acc, d.filterKeys { it != "id" }.toMutableMap().apply { put("validated", true) })
        c.acc.l("drafts").remove(d)
        draft(d)
    }
    get("cars/{carId}/ownership-cost/") { c ->
        val car = c.acc.car(c.pl("carId")) ?: notFound()
        val done = c.acc.orders.filter { it.long("car_id") == car.long("id") && s.isDone(it) }
        mapOf("total_amount" to done.sumOf { s.prices(it)["total_price"] as Double }, "run" to car["run"],
            "on_date" to done.maxByOrNull { parseDateTime(it.str("completion_time"))!! }?.get("completion_time"),
            "image" to s.brand(car.long("brand_id"))?.get("image"))
    }
    get("cars/{carId}/load-history/") { c ->
        val car = c.acc.car(c.pl("carId")) ?: notFound()
        val history = registry(car.str("license_plate"), car.str("vin"))?.list("history").orEmpty()
        history.filter { h -> c.acc.orders.none { it.str("number") == h.str("number") } }.forEach { h ->
            c.acc.orders.add(copy(h).m().apply { put("id", s.id()); put("car_id", car["id"]) })
        }
        emptyMap<String, Any>()
    }

    fun policy(p: M) = mapOfN("id" to p["id"], "insurance_type" to p["insurance_type"],
        "insurance_type_display" to if (p.long("insurance_type") == 0L) "КАСКО" else "ОСАГО",
        "insurance_from" to p["insurance_from"], "insurance_to" to p["insurance_to"], "number" to p["number"], "series" to p["series"],
        "need_renew" to (parseDate(p.str("insurance_to"))?.isBefore(LocalDate.now().plusDays(30)) ?: false),
        "insurance_company" to p["insurance_company"])
    fun policies(c: Call) = (c.acc.car(c.pl("carId")) ?: notFound()).let { car -> c.acc.l("policies").filter { it.long("car_id") == car.long("id") } }
    get("cars/{carId}/policies/insurance/") { c -> policies(c).map { policy(it) } }
    post("cars/{carId}/policies/insurance/") { c ->
        val existing = policies(c)
        val b = c.body
        val from = parseDate(b.str("insurance_from"))
        val to = parseDate(b.str("insurance_to"))
        val checks = Checks()
        checks.check(from != null, "insurance_from", "Укажите дату начала действия полиса.")
        checks.check(to != null && (from == null || to.isAfter(from)), "insurance_to", "Дата окончания должна быть позже даты начала.")
        checks.check(b.long("insurance_type") in listOf(0L, 1L), "insurance_type", "Выберите тип полиса.")
        checks.check(!b.str("insurance_company").isNullOrBlank(), "insurance_company", "Укажите страховую компанию.")
        checks.check(!b.str("series").isNullOrBlank(), "series", "Укажите серию полиса.")
        checks.check(existing.none { it.str("series") == b.str("series") && it.str("number") == b.str("number") }, "number", "Такой полис уже добавлен.")
        checks.done()
        c.acc.l("policies").add(mapOfN("id" to uuid(), "car_id" to c.pl("carId"), "insurance_type" to b.long("insurance_type"),
            "insurance_from" to ISO_DATE.format(from), "insurance_to" to ISO_DATE.format(to), "number" to b.str("number"),
            "series" to b.str("series"), "insurance_company" to b.str("insurance_company")))
        created(emptyMap<String, Any>())
    }
    get("cars/{carId}/policies/insurance/{insuranceId}/") { c -> policy(policies(c).firstOrNull { it.str("id") == c.p("insuranceId") } ?: notFound()) }
    delete("cars/{carId}/policies/insurance/{insuranceId}/") { c ->
        val p = policies(c).firstOrNull { it.str("id") == c.p("insuranceId") } ?: notFound()
        c.acc.l("policies").remove(p)
        noContent
    }

    // Buy-back: the parameter catalog, each list available once the parameters before it are chosen.
    fun catalog(sel: Map<String, Long?>): M {
        val model = s.ref("models").byId(sel["model"])
        val ev = s.seed["evaluation"]!!.m()
        fun opts(list: List<M>) = list.map { mapOf("label" to it.str("label"), "value_id" to it.long("id")) }
        val values: List<Pair<String, List<Map<String, Any?>>>> = listOf(
            "brand" to s.ref("brands").map { mapOf("label" to it.str("name"), "value_id" to it.long("id")) },
            "model" to s.ref("models").filter { it.long("brand_id") == sel["brand"] }.map { mapOf("label" to it.str("name"), "value_id" to it.long("id")) },
            "year" to (model?.let { (it.long("year_from") ?: 2010)..LocalDate.now().year }?.reversed()?.map { mapOf("label" to "$it", "value_id" to it) } ?: emptyList()),
            "generation" to (sel["year"]?.let { y -> model?.let { listOf(mapOf("label" to "${it["name"]} ${(y - 2000) / 6 + 1}-го поколения", "value_id" to it.long("id")!! * 100 + (y - 2000) / 6 + 1)) } } ?: emptyList()),
            "modification" to s.ref("engines").filter { e -> sel["generation"] != null && e.ids("car_model_ids").any { it == sel["model"] } }
                .map { mapOf("label" to it.str("name"), "value_id" to it.long("id")) },
            "complectation" to opts(ev.list("complectations")), "color" to opts(ev.list("colors")), "body_type" to opts(ev.list("body_types")),
            "doors_count" to opts(ev.list("doors")), "owners_count" to opts(ev.list("owners"))
        )
        var open = true
        return mapOfN("catalog" to values.map { (key, list) ->
            val out = mapOfN("id" to EVAL_PARAMS.getValue(key), "label" to EVAL_LABELS.getValue(key),
                "values" to if (open) list else emptyList(), "current_value_id" to sel[key])
            if (sel[key] == null && key in listOf("brand", "model", "year", "generation", "modification")) open = false
            out
        })
    }
    fun known(reg: String?, vin: String?, acc: Account): M {
        val car = acc.cars.firstOrNull { (!vin.isNullOrBlank() && it.str("vin").equals(vin, true)) || (!reg.isNullOrBlank() && plate(it.str("license_plate")) == plate(reg)) }
            ?: registry(reg, vin) ?: throw ApiError(404, detail("Автомобиль не найден."))
        return catalog(mapOf("brand" to car.long("brand_id"), "model" to car.long("car_model_id"), "year" to car.long("year")))
    }
    post("cars/evaluation/catalog/") { c ->
        catalog(EVAL_PARAMS.keys.associateWith { k -> c.body.long(if (k == "model") "model_id" else "${k}_id") })
    }
    post("cars/evaluation/catalog-by-vin/") { c -> known(null, (c.b("vin") as? String) ?: bad("vin", "Укажите VIN."), c.acc) }
    post("cars/evaluation/catalog-by-reg-number/") { c -> known((c.b("reg_number") as? String) ?: bad("reg_number", "Укажите госномер."), null, c.acc) }
    post("cars/evaluation/valuate/") { c ->
        val p = EVAL_PARAMS.keys.associateWith { c.body[it]?.m() }
        val checks = Checks()
        listOf("brand", "model", "year").forEach { checks.check(p[it]?.long("value_id") != null, it, "Обязательный параметр.") }
        checks.check(s.ref("dealers").byId(c.body.long("dealer_id")) != null, "dealer_id", "Выберите дилерский центр.")
        checks.check((c.body.long("mileage") ?: -1) >= 0, "mileage", "Укажите пробег.")
        checks.done()
        val year = p["year"]!!.long("value_id")
        val owners = p["owners_count"]?.long("value_id") ?: 1
        val price = estimate(s, p["model"]!!.long("value_id"), year, c.body.long("mileage")!!, owners)
        val valuation = price?.let {
            mapOf("avg_price_with_condition" to it, "avg_mileage" to (LocalDate.now().year - year!!).coerceAtLeast(1) * 15000L, "avg_year" to year,
                "imv_url" to null, "items_count" to 12, "avg_price" to (it * 1.03).roundToLong(), "min_price" to (it * 0.9).roundToLong(),
                "max_price" to (it * 1.1).roundToLong())
        }
        c.acc.l("buy_backs").add(mapOfN("id" to s.id(), "dealer_id" to c.body.long("dealer_id"), "vehicle_id" to c.body["vehicle_id"],
            "parameters" to p, "mileage" to c.body["mileage"], "price" to price, "created" to nowDt()))
        if (valuation == null) noContent else mapOfN(
            "brand" to p["brand"]!!.str("label"), "model" to p["model"]!!.str("label"), "year" to year, "mileage" to c.body.long("mileage"),
            "owners_count" to p["owners_count"]?.long("value_id"), "status" to "success", "vehicle_id" to c.body["vehicle_id"],
            "valuation" to valuation, "avito_grade" to true)
    }
}

private val EVAL_PARAMS = linkedMapOf("brand" to 110000L, "model" to 110001L, "year" to 110002L, "generation" to 110005L,
    "modification" to 110009L, "complectation" to 110010L, "color" to 633L, "body_type" to 110003L, "doors_count" to 110004L, "owners_count" to 1167L)
private val EVAL_LABELS = mapOf("brand" to "Марка", "model" to "Модель", "year" to "Год выпуска", "generation" to "Поколение",
    "modification" to "Модификация", "complectation" to "Комплектация", "color" to "Цвет", "body_type" to "Тип кузова",
    "doors_count" to "Количество дверей", "owners_count" to "Количество владельцев")
