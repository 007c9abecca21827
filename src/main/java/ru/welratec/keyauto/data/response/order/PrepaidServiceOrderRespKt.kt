/*
 * Maps the response to the domain model, passing most fields through, rewriting the two discount
 * strings as whole numbers and parsing the three dates.
 */
package ru.welratec.keyauto.data.response.order

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.domain.model.order.PrepaidServiceOrderModel

fun PrepaidServiceOrderResp.toModel() = PrepaidServiceOrderModel(
    id = id,
    numberTo = numberTo,
    discountOnDetail = try {
        // Any numeric string is truncated toward zero, e.g. "12.7" becomes 12 and then "12".
        discountOnDetail.toDouble().toInt()
    } catch (e: Exception) {
        discountOnDetail.toDouble()
    }.toString(),
    discountOnWorks = try {
        discountOnWorks.toDouble().toInt()
    } catch (e: Exception) {
        discountOnWorks.toDouble()
    }.toString(),
    znBalance = znBalance,
    ptoBalance = ptoBalance,
    dateRegistration = DateUtils.parseDate4("$dateRegistration 00:00:00"),
    dateEnd = DateUtils.parseDate4("$dateEnd 00:00:00"),
    dateAvailability = DateUtils.parseDate4("$dateAvailability 00:00:00"),
    number = number,
)
