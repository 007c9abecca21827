/*
 * Enumerates request kinds, with separate constants for KASKO and OSAGO insurance requests.
 */
package ru.welratec.keyauto.common.data.models.enums

enum class RequestTypes {
    SELL,
    EVALUATION,
    TRADE_IN,
    INSURANCE_ADDED,
    INSURANCE_REQUEST_KASKO,
    INSURANCE_REQUEST_OSAGO
}
