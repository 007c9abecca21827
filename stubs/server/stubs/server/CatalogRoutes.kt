// Stand-in for the dealer network's backend server: the catalogue of cars for sale (filters, counts,
// search, pages, collections), online booking and its payment, and the customer's bookings
// (CatalogApi, OrderApiDataSource).
package stubs.server

import java.time.LocalDateTime

private const val CATALOG_PAGE = 6

/** The catalogue car as trade-in and booking responses embed it. */
fun catalogBrief(s: Store, car: M): M = mapOfN(
    "unique_id" to car["unique_id"], "main_image_url" to car.strs("images").firstOrNull(), "brand" to car["brand"],
    "car_model" to car["car_model"], "registry_year" to car["year"], "gearbox" to car["gearbox"], "gearbox_name" to car["gearbox"],
    "gearbox_short_name" to car["gearbox_short_name"], "engine_type" to car["engine_type"], "run" to car["run"], "drive" to car["drive"],
    "drive_name" to car["drive"], "drive_short_name" to car["drive_short_name"], "vin" to car["vin"],
    "dealer" to s.dealerById(car.long("dealer_id")), "price" to (car.dbl("discount_price") ?: car.dbl("price"))
)

internal fun Router.catalogRoutes(s: Store) {
    val cars = s.ref("catalog")
    fun price(car: M) = car.dbl("discount_price") ?: car.dbl("price")!!
    fun cityName(car: M) = s.city(s.ref("dealers").byId(car.long("dealer_id"))?.long("city_id"))?.str("name")
    fun booked(car: M) = s.allAccounts().any { a -> a.l("bookings").any { it.long("catalog_car_unique_id") == car.long("unique_id") } }

    fun filtered(c: Call): List<M> {
        fun anyOf(k: String, value: (M) -> List<String?>) = { car: M -> c.qAll(k).isEmpty() || value(car).any { it != null && it in c.qAll(k) } }
        fun range(from: String, to: String, value: (M) -> Double?) = { car: M ->
            val v = value(car)
            (c.q(from)?.toDoubleOrNull()?.let { v != null && v >= it } ?: true) && (c.q(to)?.toDoubleOrNull()?.let { v != null && v <= it } ?: true)
        }
        val words = c.q("search")?.lowercase()?.split(' ')?.filter { it.isNotBlank() }.orEmpty()
        val tests = listOf(
            anyOf("catalog") { listOf(it.str("brand"), "${it["brand"]},${it["car_model"]}") },
            anyOf("city") { listOf(cityName(it), "${cityName(it)},${it["dealer_id"]}") },
            anyOf("tag") { it.strs("tags") },
            anyOf("body_type") { listOf(it.str("body_type")) },
            anyOf("gearbox") { listOf(it.str("gearbox")) },
            anyOf("drive") { listOf(it.str("drive")) },
            anyOf("color") { listOf(it.str("color_name")) },
            anyOf("year") { listOf(it.str("year")) },
            anyOf("engine_type") { listOf(it.str("engine_type")) },
            range("price_from", "price_to") { price(it) },
            range("run_from", "run_to") { it.dbl("run") },
            range("engine_power_from", "engine_power_to") { it.dbl("engine_power") },
            range("engine_volume_from", "engine_volume_to") { it.dbl("engine_volume")?.times(1000) },
            { car: M ->
                val text = listOf("brand", "car_model", "complectation_name", "body_type", "color_name", "vin").joinToString(" ") { car.str(it).orEmpty() }.lowercase()
                words.all { text.contains(it) }
            }
        )
        return cars.filter { car -> tests.all { it(car) } }
    }

    fun cut(car: M) = mapOfN(
        "unique_id" to car["unique_id"], "brand" to car["brand"], "car_model" to car["car_model"], "year" to car["year"], "run" to car["run"],
        "engine_volume" to car["engine_volume"], "engine_power" to car["engine_power"], "engine_type" to car["engine_type"],
        "drive" to car["drive"], "drive_short_name" to car["drive_short_name"], "gearbox" to car["gearbox"],
        "gearbox_short_name" to car["gearbox_short_name"], "price" to car["price"], "online_purchase" to car.bool("online_purchase"),
        "discount_price" to car["discount_price"], "images" to car["images"],
        "tags" to car.strs("tags").map { t -> s.ref("tags").firstOrNull { it["key"] == t }?.get("name") ?: t }
    )

    get("catalog/filter-data/", auth = false) { _ ->
        fun keys(k: String) = cars.mapNotNull { it.str(k) }.distinct().sorted().map { mapOf("key" to it) }
        val popular = s.seed.strs("popular_body_types")
        mapOf(
            "catalog" to cars.groupBy { it.str("brand")!! }.toSortedMap().map { (brand, list) ->
                mapOf("key" to brand, "car_models" to list.mapNotNull { it.str("car_model") }.distinct().sorted().map { mapOf("key" to it) })
            },
            "city" to cars.groupBy { cityName(it) }.filterKeys { it != null }.map { (city, list) ->
                mapOf("key" to city, "dealers" to list.mapNotNull { s.ref("dealers").byId(it.long("dealer_id")) }.distinct()
                    .map { d -> mapOf("key" to d.str("id"), "name" to d["name"], "street" to d["street"]) })
            },
            "tag" to s.ref("tags").map { mapOf("key" to it["key"], "name" to it["name"]) },
            "body_type" to cars.mapNotNull { it.str("body_type") }.distinct().sorted().map { mapOf("key" to it, "popular" to (it in popular)) },
            "gearbox" to keys("gearbox"), "drive" to keys("drive"), "color" to keys("color_name"), "year" to keys("year").reversed(),
            "engine_type" to keys("engine_type"),
            "engine_power_from" to mapOf("key" to cars.minOf { it.dbl("engine_power")!! }),
            "engine_power_to" to mapOf("key" to cars.maxOf { it.dbl("engine_power")!! }),
            "engine_volume_from" to mapOf("key" to cars.minOf { (it.dbl("engine_volume")!! * 1000).toLong() }),
            "engine_volume_to" to mapOf("key" to cars.maxOf { (it.dbl("engine_volume")!! * 1000).toLong() })
        )
    }
    get("catalog/get-count/", auth = false) { c -> mapOf("count" to filtered(c).size) }
    get("catalog/", auth = false) { c ->
        val order = c.q("order")
        val key: (M) -> Double = when (order?.trimStart('-')) {
            "year" -> { car -> car.dbl("year")!! }
            "run" -> { car -> car.dbl("run") ?: 0.0 }
            else -> { car -> price(car) }
        }
        val all = filtered(c).sortedBy(key).let { if (order?.startsWith('-') == true) it.reversed() else it }
        val page = (c.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        if (page > 1 && (page - 1) * CATALOG_PAGE >= all.size) throw ApiError(404, detail("Неправильная страница"))
        mapOf("results" to all.drop((page - 1) * CATALOG_PAGE).take(CATALOG_PAGE).map { cut(it) },
            "next" to (page + 1).takeIf { page * CATALOG_PAGE < all.size }, "previous" to (page - 1).takeIf { it > 0 })
    }
    get("catalog/collections/", auth = false) { _ -> s.ref("collections") }
    get("catalog/{carId}/", auth = false) { c ->
        val car = cars.byId(c.pl("carId"), "unique_id") ?: notFound()
        cut(car).apply {
            putAll(mapOfN("body_type" to car["body_type"], "vin" to car["vin"], "color" to car["color"], "color_name" to car["color_name"],
                "owners_number" to car["owners_number"], "complectation_name" to car["complectation_name"], "extras" to car["extras"],
                "is_new" to car.bool("is_new"), "dealer" to s.dealerById(car.long("dealer_id"), c.q("user_location"))))
        }
    }
    get("catalog/{carId}/availability/") { c ->
        val car = cars.byId(c.pl("carId"), "unique_id") ?: notFound()
        mapOf("state" to (car.bool("online_purchase") && !booked(car)))
    }
    post("applications/car-loans/online-credit/") { c ->
        val car = cars.byId(c.body.long("catalog_car_unique_id"), "unique_id") ?: bad("catalog_car_unique_id", "Автомобиль не найден.")
        mapOf("online_credit_url" to "${c.base}credit/${car["unique_id"]}/")
    }
    post("orders/catalog-car/") { c ->
        val b = c.body
        val car = cars.byId(b.long("catalog_car_uuid"), "unique_id")
        val checks = Checks()
        checks.check(car != null && car.bool("online_purchase"), "catalog_car_uuid", "Этот автомобиль нельзя забронировать онлайн.")
        checks.check(car == null || !booked(car), "catalog_car_uuid", "Автомобиль уже забронирован.")
        checks.check(b.str("email")?.contains('@') == true, "email", "Введите правильный адрес электронной почты.")
        val visit = parseDateTime(b.str("visit_datetime"))
        checks.check(visit != null && !visit.toLocalDate().isBefore(LocalDateTime.now().toLocalDate()), "visit_datetime", "Выберите дату визита.")
        checks.check(b.long("payment_type") in listOf(1L, 2L), "payment_type", "Выберите способ оплаты.")
        val passport = b["passport_data"]?.m()
        checks.check(passport == null || !passport.str("serial_and_number").isNullOrBlank(), "passport_data", "Укажите серию и номер паспорта.")
        checks.done()
        if (b.bool("update_email")) c.acc.profile["email"] = b.str("email")
        val id = s.id()
        c.acc.l("car_payments").add(mapOfN("id" to id, "catalog_car_unique_id" to car!!["unique_id"], "payment_type" to b.long("payment_type"),
            "visit_datetime" to APP_DT.format(visit), "amount" to if (b.long("payment_type") == 2L) 15000.0 else price(car), "email" to b.str("email"),
            "passport_data" to passport, "insurance_application" to b.bool("insurance_application"), "loan_application" to b.bool("loan_application")))
        mapOf("order_id" to id, "payment_form_url" to "${c.base}pay/catalog-car/$id/", "email" to b.str("email"))
    }
    // The bank's payment page for a booking: opening it pays, the car is booked for three days, and the page
    // returns to the shop's success callback, as the bank does.
    add("GET", "pay/catalog-car/{id}/", auth = false, versioned = false) { c ->
        val (acc, p) = s.allAccounts().firstNotNullOfOrNull { a -> a.l("car_payments").byId(c.pl("id"))?.let { a to it } } ?: notFound()
        if (acc.l("bookings").none { it.long("id") == p.long("id") }) {
            acc.l("bookings").add(mapOfN("id" to p["id"], "payment_id" to "PAY-${p["id"]}", "catalog_car_unique_id" to p["catalog_car_unique_id"],
                "visit_datetime" to p["visit_datetime"], "payment_type" to p["payment_type"], "transaction_amount" to p["amount"],
                "booked_until" to APP_DT.format(LocalDateTime.now().plusDays(3))))
        }
        Res(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=${c.base}orders/sberbank/callbacks/success/?orderId=${p["id"]}\"></head>" +
            "<body><h1>Оплата прошла успешно</h1></body></html>", "text/html; charset=utf-8")
    }
    add("GET", "credit/{carId}/", auth = false, versioned = false) { c ->
        Res(200, "<html><body><h1>Онлайн-заявка на кредит</h1><p>${c.p("carId")}</p></body></html>", "text/html; charset=utf-8")
    }

    fun booking(b: M): M {
        val car = cars.byId(b.long("catalog_car_unique_id"), "unique_id")!!
        return mapOfN("id" to b["id"], "visit_datetime" to b["visit_datetime"], "payment_type" to b["payment_type"],
            "payment_type_display" to if (b.long("payment_type") == 2L) "Предоплата" else "Полная оплата", "payment_id" to b["payment_id"],
            "booked_until" to b["booked_until"], "transaction_amount" to b["transaction_amount"],
            "catalog_car" to catalogBrief(s, car), "gearbox" to s.ref("gearboxes").firstOrNull { it["name"] == car["gearbox"] },
            "remaining_amount" to (price(car) - (b.dbl("transaction_amount") ?: 0.0)).coerceAtLeast(0.0))
    }
    get("orders/booking/") { c -> c.acc.l("bookings").map { booking(it) } }
    get("orders/booking/{carId}/") { c ->
        val id = c.pl("carId")
        booking(c.acc.l("bookings").firstOrNull { it.long("id") == id || it.long("catalog_car_unique_id") == id } ?: notFound())
    }
    post("orders/booking/cancel/") { c ->
        val id = c.body.str("payment_id") ?: bad("payment_id", "Обязательное поле.")
        if (!c.acc.l("bookings").removeIf { it.str("payment_id") == id }) bad("payment_id", "Бронирование не найдено.")
        noContent
    }
}
