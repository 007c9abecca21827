// Stand-in for the dealer network's backend server: login by SMS code, the account and profile,
// devices, notifications, bonuses and the account config (UserApiDataSource, NotificationApiDataSource).
package stubs.server

import java.time.LocalDate
import kotlin.random.Random

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

internal fun Router.userRoutes(s: Store) {
    post("auth/despatch-sms/", auth = false) { c ->
        val phone = digits(c.b("phone") as? String)
        if (phone.length !in 10..15) bad("phone", "Введите корректный номер телефона.")
        val code = (1..6).map { Random.nextInt(10) }.joinToString("")
        s.codes[phone] = code
        s.lastCodes[phone] = code
        // The code is only printed to the server console, not sent to the phone by SMS as the real
        // login flow does, so a tester reads it from this log line.
        println("[stand-in SMS gateway] to +$phone: код подтверждения $code")
        emptyMap<String, Any>()
    }
    post("auth/get-token/", auth = false) { c ->
        val phone = digits(c.b("phone") as? String)
        val code = c.b("code") as? String
        if (code.isNullOrBlank()) bad("code", "Введите код из SMS.")
        if (s.codes[phone] == null || s.codes[phone] != code) bad("code", "Неверный код подтверждения.")
        if (c.b("consent") == false) bad("consent", "Необходимо согласие на обработку персональных данных.")
        s.codes.remove(phone)
        val token = uuid().replace("-", "")
        s.tokens[token] = s.account(phone)
        mapOf("token" to token)
    }
    delete("auth/logout/") { c ->
        s.tokens.values.removeIf { it === c.acc }
        noContent
    }
    get("account/profile/") { c -> profile(s, c.acc) }
    patch("account/profile/") { c ->
        val p = c.acc.profile
        val checks = Checks()
        c.body["city_id"]?.let { id -> checks.check(s.city((id as Number).toLong()) != null, "city_id", "Город не найден.") }
        (c.b("email") as? String)?.let { checks.check(EMAIL.matches(it), "email", "Введите правильный адрес электронной почты.") }
        (c.b("birthday") as? String)?.let {
            val date = parseDate(it)
            checks.check(date != null && date.isBefore(LocalDate.now().minusYears(14)), "birthday", "Введите корректную дату рождения.")
        }
        (c.b("name") as? String)?.let { checks.check(it.isNotBlank() && it.length <= 100, "name", "Введите имя.") }
        checks.done()
        listOf("city_id", "email", "name", "send_service_push").forEach { k -> c.body[k]?.let { p[k] = it } }
        (c.b("birthday") as? String)?.let { p["birthday"] = ISO_DATE.format(parseDate(it)) }
        profile(s, c.acc)
    }
    delete("account/profile/") { c ->
        c.acc.profile["deletion_date"] = ISO_DATE.format(LocalDate.now().plusDays(s.seed["config"]?.m()?.long("account_deletion_days") ?: 30))
        noContent
    }
    post("account/profile/recovery/") { c ->
        if (c.acc.profile["deletion_date"] == null) bad("detail", "Профиль не находится в процессе удаления.")
        c.acc.profile["deletion_date"] = null
        noContent
    }
    post("devices/") { c ->
        val id = c.b("device_id") as? String ?: bad("device_id", "Обязательное поле.")
        if ((c.b("registration_id") as? String).isNullOrBlank()) bad("registration_id", "Обязательное поле.")
        val devices = c.acc.l("devices")
        devices.removeAll { it["device_id"] == id }
        devices.add(c.body)
        created(emptyMap<String, Any>())
    }
    get("devices/") { c -> c.acc.l("devices") }
    get("config") { _ -> s.seed["config"]?.m()?.filterKeys { it != "account_deletion_days" } }
    get("bonus/") { c -> c.acc.bonus ?: s.seed["bonus"] }
    get("bonus/loyalty/") { _ -> s.ref("loyalty") }

    get("notifications/") { c ->
        page(c.acc.l("notifications").sortedByDescending { it.long("id") }, c.q("cursor"), 10)
    }
    get("notifications/{id}") { c -> c.acc.l("notifications").byId(c.pl("id")) ?: notFound() }
    post("notifications/mark-as-read/") { c ->
        val ids = (c.b("read_ids") as? List<*>)?.mapNotNull { (it as? Number)?.toLong() }.orEmpty()
        if (c.b("read_all") != true && ids.isEmpty()) bad("read_ids", "Не указаны уведомления.")
        c.acc.l("notifications").filter { c.b("read_all") == true || it.long("id") in ids }.forEach { it["read"] = true }
        noContent
    }
    get("account/notification-summary/") { c ->
        val all = c.acc.l("notifications")
        mapOf("last" to all.maxByOrNull { it.long("id")!! }, "unread_count" to all.count { !it.bool("read") })
    }

    // The order document the app downloads through its @Url method.
    get("service/{id}/pdf/") { c ->
        val o = c.acc.orders.byId(c.pl("id")) ?: notFound()
        if (!s.isDone(o)) bad("detail", "Документ доступен после закрытия заказ-наряда.")
        Res(200, pdf("Zakaz-naryad ${o["number"]}, total ${s.prices(o)["total_price"]}"), "application/pdf")
    }

    // The user agreement, opened from the login screen before sign-in.
    get("agreement/", auth = false) { Res(200, pdf("Polzovatelskoe soglashenie"), "application/pdf") }
}

fun profile(s: Store, acc: Account): M = mapOfN(
    "id" to acc.profile["id"], "name" to acc.profile["name"], "birthday" to acc.profile["birthday"],
    "email" to acc.profile["email"], "city" to s.city(acc.profile.long("city_id")), "phone" to acc.profile["phone"],
    "send_service_push" to acc.profile.bool("send_service_push"), "validated" to acc.profile.bool("validated"),
    "deletion_date" to acc.profile["deletion_date"]
)

/** A one-page PDF showing [text] (ASCII). */
fun pdf(text: String): ByteArray {
    val stream = "BT /F1 14 Tf 50 780 Td (${text.replace("(", "").replace(")", "")}) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
