/*
 * Groups insurance and trade-in request lists and reports whether either holds any entry.
 */
package ru.welratec.keyauto.domain.model

data class CarRequestsModel(
    val insuranceRequests: List<CarInsuranceRequestPolicyModel>,
    val tradeinRequests: List<TradeinRequestModel>,
    ) {
    fun haveRequests(): Boolean =
        insuranceRequests.isNotEmpty() || tradeinRequests.isNotEmpty()
}
